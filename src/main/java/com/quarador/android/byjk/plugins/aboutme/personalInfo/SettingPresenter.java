/*
 * Drives the settings screen: init sets the title and asks the server for the latest app version
 * description to display. The other implemented actions check for an update, close the view, or
 * confirm and perform logout. Logout shuts down downloads, the analytics profile, the push alias,
 * the chat session, the cached "sumcount" value and any floating window shown by WindowUtils. It
 * then finishes tracked activities and opens LoginActivity.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.CloseModeConstants;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.plugins.aboutme.SettingActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.plugins.main.UpdataAPK;
import com.quarador.android.byjk.push.BbJpushHelper;
import com.quarador.android.byjk.utils.DialogUtil;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;

public class SettingPresenter implements PersonalInfoContract.SettingPresenters {

    private static final String TAG = "SettingPresenter";

    private PersonalInfoContract.SettingView mSetView;
    /**
     * Held only as a Context, though the constructor receives the SettingActivity itself.
     */
    private Context mCxt;

    public SettingPresenter(PersonalInfoContract.SettingView view, SettingActivity act) {
        this.mSetView = view;
        this.mCxt = act;
    }

    @Override
    public void init() {
        mSetView.setTitle("设置");
        // The version request is sent again on every init.
        firstCheckUpdate();
    }

    @Override
    public void jumpPersion() {
    }

    @Override
    public void jumpZH() {
    }

    @Override
    public void jumpCache() {
    }

    @Override
    public void jumpSharebb() {
    }

    @Override
    public void jumpCheckUpdate() {
        checkUpdate();
    }

    @Override
    public void jumpSuggest() {
    }

    @Override
    public void jupmAboutbb() {
    }

    @Override
    public void firstCheckUpdate() {
        String appname = AppUtil.getString(R.string.leapAppName);
        EntityBean bean = new EntityBean();
        bean.set("appname", appname);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The request key is null; the response is read only in onSuccess.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_getAppVersion", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean checkVersionBean = (EntityBean) result;
                Integer resultstate = checkVersionBean.getInt("resultstate");
                // Only resultstate 1 updates the version text; other states, and errors below,
                // leave the view as it was and show no message.
                if (resultstate == 1) {
                    EntityBean rbean = checkVersionBean.getBean("result");
                    String description = rbean.getString("description");
                    mSetView.setVersionCode(description);
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {

            }
        });
    }

    @Override
    public void exit() {
        exitSystemHint();
    }

    @Override
    public void colse() {
        mSetView.close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void checkUpdate() {
        UpdataAPK mUpdataAPK = new UpdataAPK(mCxt, AppUtil.getString(R.string.leapAppName), true);
        // Only mark 0 produces feedback in this listener; other marks do nothing here.
        mUpdataAPK.setCheckVersionListener(new UpdataAPK.CheckVersionListener() {
            @Override
            public void onCheckVersion(int mark) {
                if (mark == 0) {  //0为最新版本
                    DZZWTools.showToast(mCxt, "当前已是最新版本", 0);
                }
            }
        });
        // The listener is set before checkVersion runs, so it is in place when the check reports
        // its result.
        mUpdataAPK.checkVersion();
    }

    private void exitSystemHint() {
        View v = View.inflate(mCxt, R.layout.dialog_exit, null);
        TextView text_Cacnle = (TextView) v.findViewById(R.id.text_cancle);
        TextView text_Confrim = (TextView) v.findViewById(R.id.text_confirm);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                switch (view.getId()) {

                    case R.id.text_confirm:
                        // All logout steps share one try block. An exception stops the remaining
                        // steps and is only printed, and the dialog is still dismissed below.
                        try {
                            DownloadManager downloadManager = DownloadService.getDownloadManager();
                            // Skipped when no download manager is available.
                            if (downloadManager != null) {
                                downloadManager.onDestory();
                            }
                            MobclickAgent.onProfileSignOff();
                            CloseModeConstants.setWillToLogin(true);
                            LoadDataManager.getInstance().setReloginBean(null);
                            // The settings view is dropped from ActivityUtil's tracking before
                            // finishAllAcivity runs, and it closes itself at the end through
                            // mSetView.close().
                            mSetView.removeFromActivityUtils();
                            ActivityUtil.finishAllAcivity();
                            Intent intent = new Intent(mCxt, LoginActivity.class);
                            // LoginActivity is started only after finishAllAcivity has run.
                            mCxt.startActivity(intent);
                            BbJpushHelper bbJpushHelper = new BbJpushHelper();
                            bbJpushHelper.stopAliasNotification(mCxt);
                            RongIM.getInstance().logout();
                            CacheUtils.setInt("sumcount", 0);
                            // Destroyed only while isShown reports the window as shown.
                            if (WindowUtils.getInstance().isShown) {
                                WindowUtils.getInstance().onDestroy();
                            }
                            mSetView.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
                // Runs for cancel and confirm alike; cancel has no case above.
                DialogUtil.getInstance().dismiss();
            }
        };

        text_Cacnle.setOnClickListener(listener);
        text_Confrim.setOnClickListener(listener);

        DialogUtil.getInstance().creatAlertDialog(mCxt, v, 266, 159);
    }
}
