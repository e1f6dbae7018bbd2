/*
 * Fetches the chat room list from the bbt_IM_getChatroomList service and passes it to the view.
 * The loading indicator is shown first, the result array goes to showData, and onFinished hides
 * the indicator. Each of the three callbacks returns early once setFinished has been called, so
 * the view is left alone after the activity is destroyed.
 */
package com.quarador.android.byjk.plugins.im;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

/**
 * Desc 获取聊天室列表Presenter
 */
public class ChatRoomPresenter extends ChatRoomContract.Presenter {

    /**
     * Set only by setFinished and never reset, so a finished presenter ignores every later
     * response.
     */
    private boolean mFinished;

    public void setFinished() {
        mFinished = true;
    }

    @Override
    protected void init() {
        // Starts the first load as soon as the presenter is initialised.
        getChartRoomList();
    }

    @Override
    public void getChartRoomList() {

        mView.showLoadingDialog();

        // The request carries an empty body bean under the "bean" key, so this service gets no
        // parameters.
        EntityBean bean_body = new EntityBean();

        EntityBean bean_send = new EntityBean();

        bean_send.set("bean", bean_body);

        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl,
                "bbt_IM_getChatroomList",
                bean_send,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {

                        if (mFinished) return;

                        if (result instanceof EntityBean) {
                            EntityBean eb = (EntityBean) result;
                            // Only resultstate 1 reaches showData; any other state gives neither
                            // data nor a toast.
                            if (eb.getInt("resultstate") == 1) {
                                // If getBeans returns null, showData shows the empty page instead
                                // of rows.
                                EntityBean[] entityBeans = eb.getBeans("result");
                                // Exceptions thrown while binding the list are caught and reported
                                // as a data error, so a bad row does not crash the callback.
                                try {
                                    mView.showData(entityBeans);
                                } catch (Exception e) {
                                    mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                                }
                            }
                        } else {
                            // A result that is not an EntityBean gets the same data-error toast as
                            // a binding failure.
                            mView.showToast(AppUtil.getString(R.string.modulebase_string_result_data_exception));
                        }

                    }

                    @Override
                    public void onError(String key, String service, Throwable throwable, boolean isOnCallback) {
                        if (mFinished) return;

                        // A network failure shows only a toast; the list already on screen is left
                        // as it was.
                        mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        if (mFinished) return;

                        mView.dismissLoadingDialog();
                    }
                });
    }
}
