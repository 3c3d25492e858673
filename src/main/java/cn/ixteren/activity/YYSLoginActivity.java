/*
 * Login screen that turns button clicks into LoginPresenter calls and shows the results through
 * the LoginView callbacks. Phone and password logins call presenter.login, and QQ and WeChat call
 * loginThirdParty with the ShareSDK platform name. showLoading opens a wait dialog, and both
 * onLoginSuccess and onLoginError close it. The screen finishes only when onImLoginSuccess
 * arrives.
 */
package cn.ixteren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.service.presenter.LoginPresenter;
import cn.ixteren.service.view.LoginView;
import cn.ixteren.utils.DialogUtils;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * 登录：手机号密码、QQ、微信
 */
public class YYSLoginActivity extends YYSBaseActivity implements LoginView, View.OnClickListener {

    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView stateText;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findView(R.id.et_phone);
        passwordEdit = findView(R.id.et_password);
        stateText = findView(R.id.tv_login_state);
        findView(R.id.btn_login).setOnClickListener(this);
        findView(R.id.btn_login_qq).setOnClickListener(this);
        findView(R.id.btn_login_wechat).setOnClickListener(this);
        // Must be created before any click can reach onClick, which is why it is built at the end
        // of onCreate once the listeners are set.
        presenter = new LoginPresenter(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The phone number is trimmed but the password is sent exactly as typed, including
                // any surrounding spaces.
                presenter.login(false, getApplicationContext(), phoneEdit.getText().toString().trim(), passwordEdit.getText().toString());
                break;
            case R.id.btn_login_qq:
                // The ShareSDK platform NAME constant selects which third-party account to log in
                // with.
                presenter.loginThirdParty(QQ.NAME, false);
                break;
            case R.id.btn_login_wechat:
                presenter.loginThirdParty(Wechat.NAME, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // The wait dialog opened here is closed in onLoginSuccess or onLoginError;
        // onImLoginSuccess does not close it.
        DialogUtils.showWaitDialog(this, "正在登录~");
    }

    @Override
    public void onLoginSuccess(UserDomain userDomain, int isRegister) {
        DialogUtils.dismissWaitDialog();
        // The screen stays open after this, showing the success text until IM login completes.
        stateText.setText("登录成功");
    }

    @Override
    public void onImLoginSuccess(LoginInfo loginInfo) {
        // Closing waits for the IM login, not the account login.
        finish();
    }

    @Override
    public void onLoginError(Exception e) {
        DialogUtils.dismissWaitDialog();
        // The error message is shown both in the status text and as a toast.
        stateText.setText(e.getMessage());
        showToast(e.getMessage());
    }
}
