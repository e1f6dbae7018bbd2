/*
 * Backend requests for the IM fragment: the IM token, a user's IM profile, the group list, the
 * chat room list, and whether the current user is a system account. Each one wraps its parameters
 * under "bean" and calls LoadDataManager.callService. The replies are handled in the same order:
 * skip if finished, reject anything that is not an EntityBean, and act only when resultstate is 1.
 * All but the system-user check then pass the "result" field to the view. init starts the chat
 * room list and the system-user check together.
 */
package com.quarador.android.byjk.plugins.im;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.im.utils.RongSpCache;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

public class IMPresenter extends IMFragmentContract.Presenter {

    /**
     * Set by setFinished and never reset. Most callbacks return early once it is true.
     */
    private boolean mFinished;

    public IMPresenter() {

    }

    public void setFinished() {
        mFinished = true;
    }

    public void getIMToken(String userid, String name, String userpic) {
        EntityBean request = new EntityBean();
        // The prefix is always added here, unlike getUserInfo and requestUserIsSysManager, which
        // first check for it. An id of "INSH_7" would be sent as "INSH_INSH_7".
        request.set("userid", "INSH_"+userid);
        request.set("nickname", name);
        request.set("bbuserpic", userpic);
        // Company and area details come from the UserInfor singleton, not from the parameters.
        request.set("organ", UserInfor.getInstance().getUsercomp());
        request.set("company", UserInfor.getInstance().getCompanyname());
        request.set("areaid", UserInfor.getInstance().getAreaid());
        request.set("personname", UserInfor.getInstance().getPersonname());
        EntityBean requestPar = new EntityBean();
        requestPar.set("bean", request);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_IM_getToken", requestPar, new LoadDataManager.OnRequestCallListener() {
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
                if (resultState == 1) {
                    // "result" is read as a string token. Any exception from that read or from the
                    // view is swallowed, so the view gets no call and no toast.
                    try {
                        String token = result.getString("result");
                        mView.getToken(token);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(String taskKey, String resultDataUri, Throwable throwable, boolean b) {
                if (mFinished) {
                    return;
                }
                mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            }

            @Override
            public void onFinished(String taskKey, String resultDataUri) {

            }
        });
    }

    public void getUserInfo(final String userid) {
        EntityBean request = new EntityBean();
        // The prefix is added only when it is missing, so both "7" and "INSH_7" are sent as
        // "INSH_7".
        request.set("userid", userid.contains("INSH_") ? userid : "INSH_" + userid);
        EntityBean requestPar = new EntityBean();
        requestPar.set("bean", request);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_IM_getIMuserinfo", requestPar, new LoadDataManager.OnRequestCallListener() {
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
                if (resultState == 1) {
                    EntityBean data = result.getBean("result");
                    try {
                        mView.getUserInfo(data);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(String taskKey, String resultDataUri, Throwable throwable, boolean b) {
                if (mFinished) {
                    return;
                }
                mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            }

            @Override
            public void onFinished(String taskKey, String resultDataUri) {

            }
        });
    }

    public void getGroupInfo() {
        EntityBean request = new EntityBean();
        EntityBean requestPar = new EntityBean();
        // The bean is empty, so no user id or filter is sent with this request.
        requestPar.set("bean", request);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_IM_getGroupList", requestPar, new LoadDataManager.OnRequestCallListener() {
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
                if (resultState == 1) {
                    // The array goes to the view as it is. Exceptions from the view are swallowed.
                    EntityBean[] data = result.getBeans("result");
                    try {
                        mView.getGroupInfo(data);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(String taskKey, String resultDataUri, Throwable throwable, boolean b) {
                if (mFinished) {
                    return;
                }
                mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            }

            @Override
            public void onFinished(String taskKey, String resultDataUri) {

            }
        });
    }

    @Override
    public void getChartRoomList() {
        // This method alone shows a loading dialog. Both this request and requestUserIsSysManager
        // call dismissLoadingDialog in onFinished.
        mView.showLoadingDialog();
        EntityBean request = new EntityBean();
        EntityBean requestPar = new EntityBean();
        requestPar.set("bean", request);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_IM_getChatroomList", requestPar, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String taskKey, String resultDataUri, Object resultData) {
                if (mFinished) {
                    return;
                }
                if (!(resultData instanceof EntityBean)) {
                    // Unlike the other requests, a reply that is not an EntityBean is dropped
                    // without a toast.
                    return;
                }
                EntityBean result = (EntityBean) resultData;
                Integer resultState = result.getInt("resultstate");
                if (resultState == 1) {
                    EntityBean[] data = result.getBeans("result");
                    // There is no try/catch here, so an exception thrown by the view's getHeadView
                    // propagates out of this callback.
                    mView.getHeadView(data);
                }
            }

            @Override
            public void onError(String taskKey, String resultDataUri, Throwable throwable, boolean b) {
                if (mFinished) {
                    return;
                }
                mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
            }

            @Override
            public void onFinished(String taskKey, String resultDataUri) {
                if (mFinished) {
                    return;
                }
                mView.dismissLoadingDialog();
            }
        });
    }

    @Override
    protected void init() {
        // The two requests run in parallel with no ordering between them.
        getChartRoomList();
        requestUserIsSysManager();
    }


    //判断当前角色是否为系统客服
    public void requestUserIsSysManager() {
        // The answer goes to RongSpCache rather than to the view. The success callback never checks
        // mFinished, so the cache is still written after the screen finishes.
        String userid = UserInfor.getInstance().getUserid();
        final EntityBean request = new EntityBean();
        // The same contains check as in getUserInfo, so an id that already has the prefix is not
        // prefixed again.
        request.set("userid", userid.contains("INSH_") ? userid : "INSH_" + userid);
        EntityBean requestPar = new EntityBean();
        requestPar.set("bean", request);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_IM_IssystemUser", requestPar, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String taskKey, String resultDataUri, Object resultData) {
                if (!(resultData instanceof EntityBean)) {
                    return;
                }
                EntityBean result = (EntityBean) resultData;
                Integer resultState = result.getInt("resultstate");
                if (resultState == 1) {
                    try {
                        // If reading the boolean fails, the exception is swallowed and RongSpCache
                        // keeps whatever value it held before.
                        boolean isSys = result.getBoolean("result");
                        RongSpCache.setIMSysUser(isSys);
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onError(String taskKey, String resultDataUri, Throwable throwable, boolean b) {

            }

            @Override
            public void onFinished(String taskKey, String resultDataUri) {
                if (mFinished) {
                    return;
                }
                mView.dismissLoadingDialog();
            }
        });
    }



}
