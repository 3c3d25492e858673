/*
 * Empty screen that only inherits YYSBaseActivity's shared behavior.
 */
package cn.ixteren.activity;

public class YYSApplyRoomInstructActivity extends YYSBaseActivity {
}
