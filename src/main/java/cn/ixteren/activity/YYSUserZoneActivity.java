package cn.ixteren.activity;

public class YYSUserZoneActivity extends YYSBaseActivity {
}
