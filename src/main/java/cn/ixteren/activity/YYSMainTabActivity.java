package cn.ixteren.activity;

import android.os.Bundle;

import cn.ixteren.R;
import cn.ixteren.activity.tabfragment.VoiceTabFragment;

/**
 * 首页：语音页
 */
public class YYSMainTabActivity extends YYSBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        VoiceTabFragment voiceTab = new VoiceTabFragment();
        voiceTab.setUserVisibleHint(true);
        getFragmentManager().beginTransaction().add(R.id.fl_content, voiceTab).commit();
    }
}
