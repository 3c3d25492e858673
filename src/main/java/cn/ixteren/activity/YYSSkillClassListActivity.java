/*
 * An empty subclass whose behavior all comes unchanged from YYSBaseActivity.
 */
package cn.ixteren.activity;

public class YYSSkillClassListActivity extends YYSBaseActivity {
}
