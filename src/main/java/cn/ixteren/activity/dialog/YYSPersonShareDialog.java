/*
 * Bottom-anchored dialog that shares a SharedInfoDomain to QQ or WeChat through ShareSDK, or
 * closes on cancel. Every button click dismisses it.
 */
package cn.ixteren.activity.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.SharedInfoDomain;
import cn.ixteren.widget.BaseDialog;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享到 QQ 或微信
 */
public class YYSPersonShareDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Stays null until setShareDomain is called; while it is null, the share buttons only close
     * the dialog.
     */
    private SharedInfoDomain shareDomain;

    public YYSPersonShareDialog(Context context, long ssId) {
        super(context, R.style.send_gift_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_person_share);
        getWindow().setWindowAnimations(R.style.AnimBottom);
        // The position mode and animation are applied before applyLayout.
        setPositionMode(0);
        applyLayout();
        findView(R.id.btn_share_qq).setOnClickListener(this);
        findView(R.id.btn_share_wechat).setOnClickListener(this);
        findView(R.id.btn_share_cancel).setOnClickListener(this);
    }

    public void setShareDomain(SharedInfoDomain shareDomain) {
        this.shareDomain = shareDomain;
        ((TextView) findView(R.id.tv_share_title)).setText(shareDomain.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Cancel, or a missing domain, skips sharing and only dismisses.
        if (v.getId() != R.id.btn_share_cancel && shareDomain != null) {
            // Any id other than the QQ button shares to WeChat.
            ShareSDK.share(v.getId() == R.id.btn_share_qq ? QQ.NAME : Wechat.NAME, shareDomain.getTitle(),
                    shareDomain.getText(), shareDomain.getImageUrl(), shareDomain.getWebUrl());
        }
        dismiss();
    }
}
