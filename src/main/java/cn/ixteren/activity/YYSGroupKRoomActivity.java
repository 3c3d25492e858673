package cn.ixteren.activity;

public class YYSGroupKRoomActivity extends YYSBaseActivity {
}
