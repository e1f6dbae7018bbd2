/*
 * Presenter for the group settings screen. It writes the pinned state and the notification status
 * straight to RongIM and reports failures only with a toast. For quitting, it builds a request
 * bean and calls the "bbt_IM_DismissGroup" service through LoadDataManager. When the result is 1,
 * it hands that result to the view. The mFinished flag, set from the activity's onDestroy, stops
 * that success path once the screen is gone.
 */
package com.quarador.android.byjk.plugins.im.GroupDetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class GroupDetailPresenter extends GroupDetailContract.Presenter {

    /**
     * Set once by setFinished and never cleared. Only quitGroup's success callback reads it.
     */
    private boolean mFinished;

    @Override
    protected void init() {

    }

    public void setFinished() {
        mFinished = true;
    }

    /**
     * Returns early for a null or empty id. A failure only shows a toast and does not revert
     * the switch.
     */
    public void setConversationTop(Context context, final Conversation.ConversationType conversationType, final String targetId, final boolean isChecked) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }

        if (RongIM.getInstance() != null) {
            RongIM.getInstance().setConversationToTop(conversationType, targetId, isChecked, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    return;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    AppUtil.showToast("设置失败");
                }
            });
        }
    }

    public void setConverstionNotif(Context context, final Conversation.ConversationType conversationType, final String targetId, final boolean isChecked) {
        // Checked maps to DO_NOT_DISTURB and unchecked maps to NOTIFY. Both branches overwrite the
        // initial value.
        Conversation.ConversationNotificationStatus cns = Conversation.ConversationNotificationStatus.NOTIFY;
        if (isChecked) {
            cns = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
        } else {
            cns = Conversation.ConversationNotificationStatus.NOTIFY;
        }
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId, cns, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Both branches are empty, because the switch already shows the state that was
                // requested.
                if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {

                } else if (conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY) {

                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                AppUtil.showToast("设置失败");
            }
        });
    }

    @Override
    public void quitGroup(String groupid) {
        // The loading dialog shown here is dismissed in onFinished, whatever the outcome.
        mView.showLoadingDialog();
        String userid = UserInfor.getInstance().getUserid();
        // The server expects the prefixed form, for example "1024" becomes "INSH_1024". The check
        // is contains rather than startsWith, so an id that has the prefix anywhere in it is sent
        // unchanged.
        if (!userid.contains("INSH_")) {
            userid = "INSH_" + userid;
        }
        EntityBean request = new EntityBean();
        request.set("groupid", groupid);
        request.set("userid", userid);
        EntityBean requestPar = new EntityBean();
        // The service reads its parameters from a bean nested under the key "bean".
        requestPar.set("bean", request);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_IM_DismissGroup", requestPar, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String taskKey, String resultDataUri, Object resultData) {

                if (mFinished) {
                    return;
                }
                if (!(resultData instanceof EntityBean)) {
                    mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                    return;
                }
                EntityBean result = (EntityBean) resultData;
                Integer resultState = result.getInt("resultstate");
                // Any resultstate other than 1 produces no toast and no view call; only the
                // loading dialog is closed, by onFinished.
                if (resultState == 1) {
                    EntityBean data = result.getBean("result");
                    // An exception thrown by the view's quitGroup is logged and turned into the
                    // data-exception toast, so it does not escape into LoadDataManager.
                    try {
                        mView.quitGroup(data);
                    } catch (Exception e) {
                        Log.e("GroupDetailPresenter", "quitGroup", e);
                        mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                    }
                }
            }

            @Override
            public void onError(String taskKey, String resultDataUri, LoadDataManagerFather.ResultType resultType) {
                // Neither onError nor onFinished checks mFinished, so both still call the view
                // after setFinished.
                mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            }

            @Override
            public void onFinished(String taskKey, String resultDataUri) {
                mView.dismissLoadingDialog();
            }
        });
    }
}
