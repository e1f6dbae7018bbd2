/*
 * Downloads every home ad picture in the background and, once all distinct pictures are on disk,
 * opens HomeAdDialogFragment with one AdDialogBean per ad. getImage starts one RxJava download per
 * entry. Each result arrives on the main thread in toShowDialog, which records the remote path
 * against the local file and shows the dialog only after the last distinct picture arrives.
 * mIsfirst and mIsTabFirst gate the showing, so each helper shows the dialog at most once and only
 * while the home tab is current.
 */
package com.quarador.android.byjk.plugins.tabfirst.homeAd;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.quarador.LEAP.Base.Objects.EntityBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HomeAdHelper {

    private static final String TAG = "HomeAdHelper";

    /**
     * Maps each remote picpath to the local file path of its downloaded picture; toShowDialog
     * fills it on the main thread.
     */
    private Map<String ,String> mDrawableMap = new HashMap<>();
    private final EntityBean[] mImageUrls;

    /**
     * True until the dialog has been committed; once it is false, neither checkeAdShowed nor
     * toShowDialog shows the dialog again.
     */
    private boolean mIsfirst = true;

    /**
     * 是否在首页
     */
    private boolean mIsTabFirst = true;


    public HomeAdHelper(EntityBean[] imageUrls) {
        mImageUrls = imageUrls;
    }

    /**
     * 启用广告弹窗
     * @param context
     * @param fragmentManager
     */
    public void toShowAd(Context context, FragmentManager fragmentManager){
        getImage(context,fragmentManager);
    }

    /**
     * 检查是否在首页,控制是否展示广告
     * @param isTabFirst
     * @param context
     * @param fragmentManager
     */
    public void checkeAdShowed(boolean isTabFirst,Context context, FragmentManager fragmentManager){
        // The flag is stored even when false, so a download finishing after the user has left the
        // home tab does not show the dialog.
        mIsTabFirst = isTabFirst;
        if (mIsfirst&&mIsTabFirst){
                getImage(context,fragmentManager);
        }
    }

    /**
     * 下载图片
     */
    private void getImage(Context context, FragmentManager fragmentManager){
        if(mImageUrls==null||mImageUrls.length==0){
            return;
        }

        // Clearing restarts the count that toShowDialog compares against, so each call waits for a
        // full new set of downloads.
        mDrawableMap.clear();
        try {
            for (int x=0;x<mImageUrls.length;x++){
                EntityBean imageUrlBean = mImageUrls[x];
                loadImage(context,imageUrlBean,fragmentManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用Observable加载图片
     * @param context
     * @param bean
     */
    private void loadImage(final Context context, EntityBean bean, final FragmentManager fragmentManager){

        final String picpath = bean.getString("picpath");

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) {

                try {
                    // downloadOnly at original size fetches the file into Glide's cache, and
                    // future.get blocks, which is why this work runs on an io thread. If a
                    // download fails, nothing is emitted for that picture, so the map never
                    // reaches the full count and no dialog is shown for this round.
                    FutureTarget<File> future = Glide.with(context)
                            .load(picpath)
                            .downloadOnly(Target.SIZE_ORIGINAL,Target.SIZE_ORIGINAL);
                    File file = future.get();
                    String path = file.getAbsolutePath();
                    e.onNext(path);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        toShowDialog(picpath,s,fragmentManager);
                    }
                });

    }

    private void toShowDialog(String picpath, String loacalpath, FragmentManager fragmentManager) {
        // The map is keyed by remote picpath. Two entries sharing a picpath give one key, so the
        // size is compared with the number of distinct picpaths.
        mDrawableMap.put(picpath,loacalpath);
        // With picpaths A, B, A the distinct count is 2, so the dialog is built once A and B have
        // both arrived, and the third bean reuses A's local path.
        if(mImageUrls!=null&&mDrawableMap.size()==distinctPicpathCount()){

            Parcelable[] dialogBeans = new Parcelable[mImageUrls.length];

            for(int x=0;x<mImageUrls.length;x++){
                EntityBean entityBean = mImageUrls[x];
                String linkedtype = entityBean.getString("linkedtype");
                String urltype = entityBean.getString("urltype");
                String linkedurl = entityBean.getString("linkedurl");
                picpath = entityBean.getString("picpath");
                String title = entityBean.getString("title");

                String loacalpath1 = mDrawableMap.get(picpath);
                AdDialogBean adDialogBean = new AdDialogBean();
                adDialogBean.setLinkedtype(linkedtype);
                adDialogBean.setUrltype(urltype);
                adDialogBean.setLinkedurl(linkedurl);
                adDialogBean.setPicpath(picpath);
                adDialogBean.setTitle(title);
                adDialogBean.setLocalpath(loacalpath1);


                dialogBeans[x] = adDialogBean;
            }

            HomeAdDialogFragment dialogFragment = HomeAdDialogFragment.newInstance(dialogBeans);
            // Checked again here because downloads finish later; commitAllowingStateLoss lets the
            // add go through even if the activity's state has already been saved.
            if (mIsfirst&&mIsTabFirst){
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(dialogFragment,"homeaddialog");
                fragmentTransaction.commitAllowingStateLoss();
                mIsfirst = false;
            }


        }
    }

    private int distinctPicpathCount() {
        Set<String> picpaths = new HashSet<>();
        for (EntityBean bean : mImageUrls) {
            picpaths.add(bean.getString("picpath"));
        }
        return picpaths.size();
    }
}
