package cn.ixteren.activity;

import android.os.Bundle;
import android.view.View;

import cn.ixteren.R;
import cn.ixteren.activity.ipresenter.RadioKRoomPresenter;

/**
 * 电台房
 */
public class YYSRadioKRoomActivity extends KRoomBaseActivity {

    private final RadioKRoomPresenter presenter = new RadioKRoomPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_kroom);
        findView(R.id.btn_share_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSongDialog(presenter, 2);
            }
        });
    }
}
