package cn.ixteren.activity;

public class YYSRadioKRoomActivity extends YYSBaseActivity {
}
