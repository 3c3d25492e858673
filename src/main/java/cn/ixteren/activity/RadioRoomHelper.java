/*
 * Carries out member actions for a radio room on behalf of YYSRadioKRoomActivity. It holds the
 * activity for dialogs and toasts, the chat room id, and the message input field. Muting asks for
 * confirmation, calls IChatRoomServiceImpl and then reports the outcome as a toast. @-mentioning
 * writes into the shared input.
 */
package cn.ixteren.activity;

import android.widget.EditText;

import cn.ixteren.domain.MuteUserInfoDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.IChatRoomServiceImpl;
import cn.ixteren.utils.DialogUtils;

/**
 * 电台房的成员操作：禁言与 @
 */
public class RadioRoomHelper {

    private final YYSRadioKRoomActivity activity;
    private final String crId;
    private final EditText input;

    public RadioRoomHelper(YYSRadioKRoomActivity activity, String crId, EditText input) {
        this.activity = activity;
        this.crId = crId;
        this.input = input;
    }

    /** 禁言对话框；roomId 为 0 时为当前房间 */
    public void showUserControlDialog(final MuteUserInfoDomain user, final long roomId) {
        DialogUtils.showConfirmDialog(activity, "禁言该用户？", new DialogUtils.ClickListener() {
            @Override
            public void onConfirm() {
                // A roomId of 0 falls back to crId; any other value is sent as its decimal string,
                // for example 42 becomes "42". Mute duration comes from the user object itself.
                IChatRoomServiceImpl.getInstance().muteUser(roomId == 0 ? crId : String.valueOf(roomId), user.getSsId(),
                        user.getMuteDuration(), new ICommonListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                activity.showToast("禁言成功");
                            }

                            @Override
                            public void onError(Exception e) {
                                // The exception message is shown as-is, so whatever text the
                                // service puts in it reaches the user.
                                activity.showToast(e.getMessage());
                            }
                        });
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void atUser(String nickName) {
        // Replaces any text already typed. For example, nickName "Amy" produces "@Amy " with a
        // trailing space.
        input.setText("@" + nickName + " ");
        // Places the cursor after the trailing space; for "@Amy " that is position 5.
        input.setSelection(input.length());
    }
}
