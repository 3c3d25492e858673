/*
 * Group K-song room screen. Its share-song button opens the shared dialog from KRoomBaseActivity
 * with room type 1, and its orders button shows a YYSSingleOrderListDialog.
 */
package cn.ixteren.activity;

import android.os.Bundle;
import android.view.View;

import cn.ixteren.R;
import cn.ixteren.activity.dialog.YYSSingleOrderListDialog;
import cn.ixteren.activity.ipresenter.GroupKRoomPresenter;

/**
 * K 歌房
 */
public class YYSGroupKRoomActivity extends KRoomBaseActivity {

    /**
     * One presenter per activity; it is passed on every share-song click, and the dialog is only
     * built with it the first time.
     */
    private final GroupKRoomPresenter presenter = new GroupKRoomPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_kroom);
        findView(R.id.btn_share_song).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareSongDialog(presenter, 1);
            }
        });
        findView(R.id.btn_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates a new dialog on every click rather than reusing one.
                new YYSSingleOrderListDialog(YYSGroupKRoomActivity.this, null).show();
            }
        });
    }
}
