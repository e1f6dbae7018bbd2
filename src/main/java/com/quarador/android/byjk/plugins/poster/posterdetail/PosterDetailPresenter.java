/*
 * Drives the poster detail screen: it moves the pager position within bounds, fetches the poster
 * list for a goods type, reports read and share counts to the server, and runs the share itself.
 * Sharing takes two steps: preformShare posts a PosterEvent asking the visible page to save its
 * image, and once a CreateSave with a saved file comes back, toShare hands its path to
 * PosterShare. All three server calls go through LoadDataManager.callService2 with the request
 * fields wrapped under the key "bean". Only a reply whose resultstate is 1 is acted on. Share
 * outcomes reach the view through actFinish on the Handler's thread.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail;

import android.os.Handler;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.event.PosterEvent;
import com.quarador.android.byjk.plugins.poster.bean.ImageBean;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.AccessCount;
import com.quarador.android.byjk.plugins.poster.posterdetail.assist.ImgList;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;
import com.quarador.umeng.share.PosterShare;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 海报详情页面逻辑处理
 */
public class PosterDetailPresenter extends BasePresenter<PosterDetailView> {
    private static final String TAG = "PosterDetailPresenter";
    private boolean mFinished;
    private final int next = 1;
    private final int prve = 0;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds the
     * presenter; share callbacks are posted through it to run there.
     */
    private Handler mHandler = new Handler();
    /**
     * Reused across loads: parseResult clears it, refills it, then copies it into the ImgList
     * singleton.
     */
    private List<ImageBean> imageList = new ArrayList<ImageBean>();
    public void setFinished() {
        this.mFinished = true;
    }

    @Override
    protected void init() {

    }

    /**
     * Only asks for the image to be saved: savePic true marks the event as a save request for the
     * PosterFragment currently registered, and flag and id travel with it so the share can go on
     * once the file exists.
     */
    public void preformShare(final int flag, final String id) {
        PosterEvent event = new PosterEvent();
        PrintLog.e("PoseterDetailPresenter", "event=:" + event.toString());
        event.setSavePic(true);
        event.setFlag(flag);
        event.setId(id);
        EventBus.getDefault().post(event);
        PrintLog.e("PoseterDetailPresenter", "1111111111");
    }

    public void toShare(final int flag, final String id, final PosterFragPresenter.CreateSave createSave) {
        // Shares only when a CreateSave exists and its image was written; otherwise nothing
        // happens and the view gets no actFinish.
        if (createSave != null && createSave.mSaved) {
            sharePoster(flag, createSave.mSavePath, id);
        }
    }

    /**
     * Steps forward and clamps to the last index: with position 4 and size 5, 5 is not below 5, so
     * the view is set to 4.
     */
    public void next(int position, int size) {
        position++;
        if (position >= size) {
            position = size - 1;
        }
        mView.setCurrentPosition(position);
    }

    /**
     * Steps back and clamps at 0, so position 0 stays 0 rather than becoming -1.
     */
    public void prev(int position) {
        position--;
        if (position < 0) {
            position = 0;
        }
        mView.setCurrentPosition(position);
    }

    /**
     * Posts the read data to the server; on resultstate 1 the AccessCount singleton's read records
     * are cleared with removeReadAll. A result that is not an EntityBean or lacks an Integer
     * resultstate throws inside the try and is only printed, and the error and finish callbacks do
     * nothing.
     */
    public void updateReadStatus(EntityBean bean){
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_uPostersInfoByViewnum", fbean, new LoadDataManager.OnRequestCallListener2() {
            public void onSuccess(String key,  String service, Object result) {
                try {
                    EntityBean bean = (EntityBean)result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = ((Integer)bean.get("resultstate")).intValue();
                    if (resultstate == 1) {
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
     * Same flow as updateReadStatus but for shares: resultstate 1 clears AccessCount's share
     * records through removeShareAll, and any failure is only printed.
     */
    public void updateShareStatus(EntityBean bean){
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        PrintLog.e("details share bean", " value = " + bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_uPostersInfoBySharenum", fbean, new LoadDataManager.OnRequestCallListener2() {
            public void onSuccess(String key,  String service, Object result) {
                try {
                    EntityBean bean = (EntityBean)result;
                    String resultdesc = bean.getString("resultdesc");
                    int resultstate = ((Integer)bean.get("resultstate")).intValue();
                    if (resultstate == 1) {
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
     * Requests the posters for one goods type with pagenum "-1" and pagesize 0 as sent; on success
     * the reply goes to parseResult, and any exception while parsing is caught and printed.
     */
    public void getData(String type) {
        EntityBean bean = new EntityBean();
        bean.set("goodstype", type);
        bean.set("pagenum", "-1");
        bean.set("pagesize", 0);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_vip_sPostersInfoBygoodstype", fbean, new LoadDataManager.OnRequestCallListener2() {
            public void onSuccess(String key,  String service, Object result) {
                try {
                    EntityBean bean = (EntityBean)result;
                    parseResult(bean);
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

    private void parseResult(EntityBean bean) {
        // Both lists are emptied before resultstate is checked, so a reply with any other state
        // leaves them empty and finishGetImage is never called.
        ImgList.getInstance().clearAll();
        imageList.clear();
        String resultdesc = bean.getString("resultdesc");
        int resultstate = ((Integer)bean.get("resultstate")).intValue();
        if (resultstate == 1) {
            // Each entry of the result array becomes one ImageBean, in server order, with its
            // string fields copied one by one.
            EntityBean[] beans = bean.getBeans("result");
            for(int i=0;i < beans.length;i++){
                String goodsid = beans[i].getString("id");
                String backpicurl = beans[i].getString("backpicurl");
                String showpicurl = beans[i].getString("showpicurl");
                String detailpicurl = beans[i].getString("detailpicurl");
                String needscore = beans[i].getString("needscore");
                String areaname = beans[i].getString("areaname");
                String rankvalue = beans[i].getString("rankvalue");
                String showsharenum = beans[i].getString("showsharenum");
                String isnew = beans[i].getString("isnew");
                ImageBean imageBean = new ImageBean();
                imageBean.setAreaname(areaname);
                imageBean.setGoodsid(goodsid);
                imageBean.setBackpicurl(backpicurl);
                imageBean.setDetailpicurl(detailpicurl);
                imageBean.setShowsharenum(showsharenum);
                imageBean.setIsnew(isnew);
                imageBean.setRankvalue(rankvalue);
                imageBean.setNeedscore(needscore);
                imageBean.setShowpicurl(showpicurl);
                imageList.add(imageBean);
            }
            // The view is told only after ImgList holds the new list, so it can read the images
            // from there.
            ImgList.getInstance().addAll(imageList);
            mView.finishGetImage(true);
        }
    }

    private void sharePoster(final int flag, String savePath, final String id) {
        // Each share outcome is posted to mHandler, so the view calls and the AccessCount update
        // run on that Handler's thread.
        PosterShare posterShare = new PosterShare(mContext);
        PrintLog.e("PosterDetailPresenter", "savePath=:" + savePath.toString());
        posterShare.share(flag, savePath,id);
        posterShare.setDialogCallback(new PosterShare.ShareCallback() {
            @Override
            public void shareSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful share records the poster id with accessShareIn.
                        AccessCount.getInstance().accessShareIn(id);
                        // actFinish codes: 0 for success, 1 for failure, 2 for cancel.
                        mView.actFinish(0, id);
                        PrintLog.e("PosterDetailPresenter", "--------shareSuccess--------");
                    }
                });
            }

            @Override
            public void shareFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.actFinish(1, id);
                        PrintLog.e("PosterDetailPresenter", "--------shareFailed--------");
                    }
                });
            }

            @Override
            public void shareCancel() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.actFinish(2, id);
                        PrintLog.e("PosterDetailPresenter", "--------shareCancel--------");
                    }
                });
            }
        });
    }

}
