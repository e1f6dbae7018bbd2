/*
 * Issues the poster screen's remote calls through LoadDataManager.callService2; each wraps its
 * parameters in an outer bean under the key "bean" and treats resultstate 1 as success. request
 * starts a chain that runs entirely in callbacks. The entry path's pageurl goes into url, and the
 * user's ID number is sent to a service whose result becomes cardNum. getUrl then appends query
 * parameters to url, and getShortUrl replaces url with the short form and stores it in UserInfor.
 * url and cardNum are that chain's shared state. Tab beans go to the view's showData, and read or
 * share updates clear AccessCount only on success.
 */
package com.quarador.android.byjk.plugins.poster;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.AccessCount;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImageUtil;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

public class PosterListPresenter extends BasePresenter<PosterListView>{
    private static final String TAG = "PosterListPresenter";
    /**
     * Overwritten at each chain step: the pageurl first, then the URL with the query appended,
     * then the short URL.
     */
    private String url;
    /**
     * Set from the bbt_common_desData result just before getUrl reads it.
     */
    private String cardNum;

    @Override
    protected void init() {
    }

    public void getTabData() {
        EntityBean bean = new EntityBean();
        bean.set("malltype", "1003");
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_sPostersGoodstype", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    // A missing or non-Integer resultstate throws inside the try and is only
                    // printed, so the view gets neither data nor a toast.
                    Integer resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        EntityBean[] resultbean = bean.getBeans("result");
                        // Null when the response has no result beans; showData ignores null.
                        mView.showData(resultbean);
                    } else {
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and the finish callback do nothing, so a failed tab request leaves the screen
            // without pages or a message.
            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
    /**
     * Function  分享更新海报已读状态
     */
    public void updateReadStatus(EntityBean bean) {
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // Logs the outgoing bean before the request.
        PrintLog.e("bean", " value = " + bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_uPostersInfoByViewnum", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    bean.getString("resultdesc");
                    Integer resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        // Read records are cleared only on success; after a failure or error they
                        // stay in AccessCount.
                        AccessCount.getInstance().removeReadAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    /**
     * Function  分享更新海报分享状态
     */
    public void updateShareStatus(EntityBean bean){
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        PrintLog.e("data"," data =" + bean.toString());
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_uPostersInfoBySharenum", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    bean.getString("resultdesc");
                    Integer resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        // Share records follow the same rule: cleared only when the update
                        // succeeds.
                        AccessCount.getInstance().removeShareAll();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }


    /**
     * Called from the activity's onCreate; each later step runs only if the previous response has
     * resultstate 1.
     */
    public void request() {
        EntityBean bean = new EntityBean();
        bean.set("devicetype", "android");
        bean.set("urltype", "grfx");
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_getAppEntryPath", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    Integer resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        EntityBean resultbean = bean.getBean("result");
                        parse(resultbean);
                    } else {
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    private void parse(EntityBean bean) {
        // The URL is not final yet; it is completed only after the card number request succeeds.
        url = bean.getString("pageurl");
        getCardNumUrl();
    }

    /**
     * Function   获取携带参数的url
     */
    private void getUrl() {
        // Example: with pageurl P, cardNum C, userid U and px2dip returning 360, url becomes
        // "P?cardno=C&userid=U&screenwidth=360".
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?");
        builder.append("cardno=");
        builder.append(cardNum);
        builder.append("&");
        builder.append("userid=");
        builder.append(UserInfor.getInstance().getUserid());
        builder.append("&");
        builder.append("screenwidth=");
        // Stays 0 if reading the screen width or converting it throws, giving "screenwidth=0".
        int widthDP = 0;
        try {
            int width = AppUtil.getScreenWidth();
            widthDP = AppUtil.px2dip(width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.append(widthDP);
        // url now holds the full URL, which getShortUrl reads from the field and sends.
        url = builder.toString();
        //产生短链
        getShortUrl();
    }

    private void getShortUrl() {
        EntityBean ubean = new EntityBean();
        ubean.set("url", url);
        EntityBean bean = new EntityBean();
        bean.set("bean", ubean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_user_ParseoShortUrl", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    Integer resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        // On success the short form replaces url and is stored in UserInfor; on
                        // failure url keeps the long form and UserInfor is not updated.
                        url = bean.getString("result");
                        UserInfor.getInstance().setUrl(url);
                    } else {
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    /**
     * Function   获取加密保护后的身份证号
     */
    private void getCardNumUrl() {
        EntityBean bean = new EntityBean();
        // The user's ID number from UserInfor is the only parameter.
        bean.set("data", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_common_desData", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    String resultdesc = bean.getString("resultdesc");
                    Integer resultstate = (Integer) bean.get("resultstate");
                    if (resultstate == 1) {
                        cardNum = bean.getString("result");
                        // getUrl runs only here, so cardNum is always assigned from this response
                        // before it is appended.
                        getUrl();
                    } else {
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    public void getUserIconBitmap() {
        // A new thread per call keeps the image fetch off the main thread; nothing is sent back to
        // the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Skips the fetch when the head icon value is empty according to AppUtil.isEmpty.
                if (!AppUtil.isEmpty(UserInfor.getInstance().getUserHeadIcon())){
                    ImageUtil.returnBitMap(UserInfor.getInstance().getUserHeadIcon());
                }
            }
        }).start();
    }
}
