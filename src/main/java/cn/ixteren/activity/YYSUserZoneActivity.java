/*
 * User zone screen that hosts a UserAlbumFragment for the ssid in the intent and forwards activity
 * results to that fragment.
 */
package cn.ixteren.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.ixteren.R;
import cn.ixteren.activity.tabfragment.UserAlbumFragment;

/**
 * 用户空间：相册
 */
public class YYSUserZoneActivity extends YYSBaseActivity {

    private UserAlbumFragment albumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_zone);
        // A missing userzonessid extra gives 0.
        albumFragment = UserAlbumFragment.newInstance(getIntent().getLongExtra("userzonessid", 0));
        getFragmentManager().beginTransaction().add(R.id.fl_user_zone, albumFragment).commit();
    }

    /** 相册发起的选图、拍照结果交给相册 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand because the album fragment's picker and camera results arrive at this
        // activity.
        albumFragment.onActivityResult(requestCode, resultCode, data);
    }
}
