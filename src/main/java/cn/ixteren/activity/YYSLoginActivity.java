package cn.ixteren.activity;

public class YYSLoginActivity extends YYSBaseActivity {
}
