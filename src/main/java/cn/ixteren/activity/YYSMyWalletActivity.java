package cn.ixteren.activity;

public class YYSMyWalletActivity extends YYSBaseActivity {
}
