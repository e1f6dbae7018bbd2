/*
 * Runs image selection and the three service-application calls for a view. Picked items are keyed
 * by path. changeImageSize then handles one path per subscription on the io scheduler: it writes a
 * 150×150 copy, or reuses a cached one, and calls itself again from onNext on the main thread
 * until the list is empty. onComplete maps each compressed path back to its ImageItem and gives
 * the compressed paths to the view. toUploadFile, toUploadFileSec and getServiceApplyDet each send
 * a {bean:{...}} request carrying the card number and the user's getUsersfzh value, with a wait
 * dialog that onFinished closes.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServiceApplyPresenter extends ServiceApplyContract.Presenter {
    private static final String TAG = "ServiceApplyPresenter";
    /**
     * Original path to compressed path for the current selection; LinkedHashMap keeps the pick
     * order for showImages.
     */
    private Map<String, String> mImagemap;
    /**
     * Original path to compressed path across every selection. selectGalleryPic does not clear it,
     * so an image compressed once is reused without re-encoding.
     */
    private Map<String, String> mTotalImagemap;
    /**
     * Original path to the picker's ImageItem for the current selection.
     */
    private Map<String, ImageItem> mImageItemmap;
    /**
     * Compressed path to original ImageItem, in pick order; deletePic rebuilds the selection from
     * this map.
     */
    private Map<String, ImageItem> mZipImageItemmap;

    @Override
    protected void init() {
        // All four maps are created here, and every other method uses them, so init must run
        // first.
        mImagemap = new LinkedHashMap<>();
        mTotalImagemap = new ArrayMap<>();
        mImageItemmap = new ArrayMap<>();
        mZipImageItemmap = new LinkedHashMap<>();
    }

    @Override
    void selectGalleryPic(ArrayList<ImageItem> list) {
        // The current-selection maps are cleared because each call describes the whole new
        // selection; the mTotalImagemap cache is kept.
        mImagemap.clear();
        mImageItemmap.clear();
        mZipImageItemmap.clear();
        List<String> imageneedchangelist = new ArrayList<>();
        for (ImageItem item : list) {
            String path = item.path;
            imageneedchangelist.add(path);
            mImageItemmap.put(path, item);
        }
        changeImageSize(imageneedchangelist);
    }

    @Override
    void deletePic(String path) {
        // path is a compressed path, the key that showImages handed to the view. Example: items A,
        // B, C compress to a, b, c. deletePic(b) leaves [A, C], and reselecting them finds a and c
        // in the cache.
        mZipImageItemmap.remove(path);
        // The remaining items are copied out first, because selectGalleryPic clears
        // mZipImageItemmap.
        ArrayList<ImageItem> list = new ArrayList<>();
        for (String newPath : mZipImageItemmap.keySet()) {
            list.add(mZipImageItemmap.get(newPath));
        }
        mView.resetImageItemList(list);
        selectGalleryPic(list);
    }


    @Override
    void toUploadFile(String diseaseCardno, String[] filemap, String name, String detail) {
        EntityBean bean = new EntityBean();
        bean.set("cardno", diseaseCardno);
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        bean.set("diseasename", name);
        bean.set("diseaseconditions", detail);
        // Sent under "files", the same key the detail screen reads its first image grid from.
        bean.set("files", filemap);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "TDAT_ApplicationputInsert",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            if (bean.getInt("resultstate") == 1) {
                                // On resultstate 1 the view moves on and then shows the success
                                // toast. Any other state shows the server's resultdesc instead.
                                mView.showNextAct();
                                mView.showToast("服务申请成功");
                            } else {
                                mView.showToast(bean.getString("resultdesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }
                });
    }

    @Override
    void toUploadFileSec(String diseaseCardno, String[] filemap, String detail) {
        EntityBean bean = new EntityBean();
        bean.set("cardno", diseaseCardno);
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        // A resubmission sends "appwenzi" and "appphoto", the keys the detail screen uses for its
        // supplement section.
        bean.set("appwenzi", detail);
        bean.set("appphoto", filemap);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "TDAT_AgainApplicationput",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            if (bean.getInt("resultstate") == 1) {

                                mView.showNextAct();
                                mView.showToast("重新申请成功");
                            } else {
                                mView.showToast(bean.getString("resultdesc"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }
                });
    }

    @Override
    void getServiceApplyDet(String mDiseaseCardno) {
        EntityBean bean = new EntityBean();
        bean.set("cardno", mDiseaseCardno);
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "TDAT_Applicationputinfo",
                fbean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        try {
                            EntityBean bean = (EntityBean) result;
                            if (bean.getInt("resultstate") == 1) {
                                // Only the disease name is taken from this reply and passed to the
                                // view.
                                String diseasename = bean.getBean("result").getString("diseasename");
                                mView.showDiseaseName(diseasename);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog();
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                    }
                });
    }

    /**
     * Each subscription emits at most one path, and onNext subscribes again with the shortened
     * list. Trace for [p1, p2]: compress p1, map it and remove it, then compress p2, map it and
     * remove it, then the empty list completes and calls onComplete.
     */
    private void changeImageSize(List<String> pathlist) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                // An empty list completes at once, so an empty selection gives showImages an empty
                // list.
                if (pathlist.size() == 0) {
                    e.onComplete();
                } else {
                    // A cache hit returns the earlier compressed file and skips decoding.
                    if (mTotalImagemap.containsKey(pathlist.get(0))) {
                        String zipPath = mTotalImagemap.get(pathlist.get(0));
                        e.onNext(zipPath);
                    } else {
                        if(pathlist.size() > 0){
                            String path = pathlist.get(0);
                            // An empty path is dropped, and subscribe is called again on the same
                            // emitter with the next path, so a list holding only empty paths still
                            // completes.
                            if(!TextUtils.isEmpty(path)){
                                File file = new File(path);
                                try {
                                    // The file name comes from the current time in milliseconds. A
                                    // file already at that name is deleted before writing.
                                    File newfile = new File(FolderConstants.PRODUCTFEE_PIC_DIR + "/" + System.currentTimeMillis() + ".jpg");
                                    File parent = newfile.getParentFile();
                                    if(!parent.exists()){
                                        parent.mkdirs();
                                    }
                                    if(newfile.exists()){
                                        newfile.delete();
                                    }

                                    // Glide's get() blocks until the bitmap is loaded, which works
                                    // here because subscribe runs on Schedulers.io().
                                    Bitmap bitmap = Glide.with(mContext).load(file).asBitmap().into(150,150).get();
                                    FileOutputStream out = new FileOutputStream(newfile);
                                    // PNG is lossless, so the quality argument of 100 is ignored.
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                    out.flush();
                                    out.close();
                                    e.onNext(newfile.getAbsolutePath());
                                }catch (Exception ee){
                                    // A failure ends the whole chain: paths not yet handled are
                                    // skipped and showImages is not called.
                                    e.onError(ee);
                                }

                            } else {
                                pathlist.remove(0);
                                subscribe(e);
                            }
                        }

                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Each subscription's Disposable is registered with mRxManager.
                mRxManager.addDisposable(d);
            }

            @Override
            public void onNext(String value) {
                // The head of pathlist is still the path that was just emitted, because the
                // subscribe side removes only empty paths, and it does that before emitting. It is
                // removed here, after being mapped.
                mImagemap.put(pathlist.get(0), value);
                mTotalImagemap.put(pathlist.get(0), value);
                pathlist.remove(0);
                changeImageSize(pathlist);
            }

            @Override
            public void onError(Throwable e) {
                // The view's loading dialog is closed and the user is asked to pick again.
                // mImagemap keeps any paths already handled.
                PrintLog.d(TAG, "onError");
                mView.dismissLoadingDialog();
                mView.showToast("选择图片失败,请重新选择图片");
            }

            @Override
            public void onComplete() {
                PrintLog.d(TAG, "onComplete");
                List<String> newlist = new ArrayList<>();
                // Walks mImagemap in pick order, so the view receives the compressed paths in the
                // order the images were selected.
                for (String key : mImagemap.keySet()) {
                    String newpath = mImagemap.get(key);
                    newlist.add(newpath);
                    ImageItem imageItem = mImageItemmap.get(key);
                    mZipImageItemmap.put(newpath, imageItem);
                }
                mView.showImages(newlist);
            }
        });
    }


    /**
     * Resolves a content URI through MediaStore's DATA column and a file URI through its path. Any
     * other scheme, a query with no rows, or any exception, including a null cursor, gives null.
     * The cursor is closed in finally on every path.
     */
    private String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }
}
