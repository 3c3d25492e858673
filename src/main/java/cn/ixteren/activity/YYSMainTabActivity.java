/*
 * Home screen with two tab fragments, voice and star, that live in the same container. Both are
 * added once in onCreate, and showTab then shows one and hides the other while setting the
 * user-visible hints to match. A third tab opens the chat room list as a separate activity.
 */
package cn.ixteren.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ixteren.R;
import cn.ixteren.activity.tabfragment.StarTabFragment;
import cn.ixteren.activity.tabfragment.VoiceTabFragment;

/**
 * 首页：语音页与明星页，另可进入房间列表
 */
public class YYSMainTabActivity extends YYSBaseActivity implements View.OnClickListener {

    /**
     * Created with the activity, so each tab's fragment instance lives for the whole screen.
     */
    private final Fragment[] tabs = {new VoiceTabFragment(), new StarTabFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        // Both tabs are added to one container, and showTab hides one, so switching never
        // re-creates a fragment.
        getFragmentManager().beginTransaction().add(R.id.fl_content, tabs[0]).add(R.id.fl_content, tabs[1]).commit();
        findViewById(R.id.tv_tab_voice).setOnClickListener(this);
        findViewById(R.id.tv_tab_star).setOnClickListener(this);
        findViewById(R.id.tv_tab_rooms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, YYSChatRoomListActivity.class));
            }
        });
        showTab(0);
    }

    private void showTab(int index) {
        findViewById(R.id.tv_tab_voice).setSelected(index == 0);
        findViewById(R.id.tv_tab_star).setSelected(index == 1);
        // 1 - index picks the other tab: index 0 hides tab 1, and index 1 hides tab 0.
        getFragmentManager().beginTransaction().show(tabs[index]).hide(tabs[1 - index]).commit();
        tabs[index].setUserVisibleHint(true);
        tabs[1 - index].setUserVisibleHint(false);
    }

    @Override
    public void onClick(View v) {
        // Only the star tab maps to 1; a click from any other view, including voice, shows tab 0.
        showTab(v.getId() == R.id.tv_tab_star ? 1 : 0);
    }
}
