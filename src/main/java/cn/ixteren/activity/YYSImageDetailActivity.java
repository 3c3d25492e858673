/*
 * An empty subclass whose behavior all comes unchanged from YYSBaseActivity.
 */
package cn.ixteren.activity;

public class YYSImageDetailActivity extends YYSBaseActivity {
}
