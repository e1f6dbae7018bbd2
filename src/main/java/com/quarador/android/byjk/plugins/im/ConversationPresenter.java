/*
 * Runs two lookups for a conversation screen through LoadDataManager.callService2.
 * bbt_IM_QueryRoomUsers takes a room id and passes its result string to showChatsize, and
 * bbt_IM_QueryGroupUsers takes a group id and passes its result beans to getGroupMemberSize. Each
 * request wraps its id in a body bean under the "bean" key, and onFinished hides the loading
 * indicator. The callbacks call the view directly with no finished check, and both onError methods
 * take no action.
 */
package com.quarador.android.byjk.plugins.im;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

public class ConversationPresenter extends ConversationContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    void getChartRoomList(String roomid) {
        EntityBean entityBean = new EntityBean();

        // The room id is the only request field.
        entityBean.set("roomid", roomid);

        EntityBean requestBean = new EntityBean();

        requestBean.set("bean", entityBean);

        LoadDataManager.getInstance().callService2(null,
                UrlConstants.BaseUrl,
                "bbt_IM_QueryRoomUsers",
                requestBean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        if (result instanceof EntityBean) {
                            EntityBean eb = (EntityBean) result;
                            if (eb.getInt("resultstate") == 1) {
                                // The result is read as a string and passed to showChatsize
                                // without parsing.
                                String entityBeans = eb.getString("result");
                                // Exceptions from the view show an error toast. A state other
                                // than 1 gives no callback at all.
                                try {
                                    mView.showChatsize(entityBeans);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                                }
                            }
                        } else {
                            // A result that is not an EntityBean gets the data-error toast.
                            mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDialog();

                    }
                });
    }

    @Override
    void getGroupMemberInfo(String groupid) {

        // This lookup shows the loading indicator, and its onFinished hides it again.
        mView.showLoadingDialog();

        EntityBean entityBean = new EntityBean();

        // The group id is the only request field.
        entityBean.set("groupid", groupid);

        EntityBean requestBean = new EntityBean();

        requestBean.set("bean", entityBean);

        LoadDataManager.getInstance().callService2(null,
                UrlConstants.BaseUrl,
                "bbt_IM_QueryGroupUsers",
                requestBean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {

                        if (result instanceof EntityBean) {
                            EntityBean eb = (EntityBean) result;
                            if (eb.getInt("resultstate") == 1) {
                                EntityBean[] entityBeans = eb.getBeans("result");
                                try {
                                    mView.getGroupMemberSize(entityBeans);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                                }
                            } else {
                                // Any state other than 1 calls getGroupMemberSize with null, so
                                // the view has to treat a null array as no members.
                                mView.getGroupMemberSize(null);
                            }
                        } else {
                            // A result that is not an EntityBean gets the data-error toast, and
                            // getGroupMemberSize is not called.
                            mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                        }

                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.dismissLoadingDialog();
                    }
                });

    }
}
