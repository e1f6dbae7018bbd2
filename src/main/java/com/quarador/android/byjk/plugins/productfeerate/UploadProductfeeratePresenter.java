/*
 * Validates a document picked for upload and shrinks a batch of gallery pictures before they are
 * shown. A picked document is kept only if its path resolves, its extension is in the allowed list
 * and it is at most 10 MB. For pictures, selectGalleryPic resets the per-selection maps, records
 * each ImageItem by its source path and starts changeImageSize. changeImageSize handles one path
 * per Observable and starts the next one from onNext, so images are done one after another on an
 * io thread. mTotalImagemap is never cleared here, so it caches source-to-shrunk paths across
 * selections; deletePic relies on this when it re-runs the selection with the remaining items.
 */
package com.quarador.android.byjk.plugins.productfeerate;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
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
import java.util.Locale;
import java.util.Map;

public class UploadProductfeeratePresenter extends
        UploadProductfeerateContract.Presenter {

    private static final String TAG = "UploadProductfeeratePresenter";

    /**
     * Source path to shrunk path for the current selection; insertion order keeps the user's
     * picking order for showImages.
     */
    private Map<String, String> mImagemap;
    /**
     * Source path to shrunk path across all selections, used as a cache so a path already shrunk
     * is not decoded again.
     */
    private Map<String, String> mTotalImagemap;
    private Map<String, ImageItem> mImageItemmap;
    /**
     * Shrunk path to original ImageItem, in display order; deletePic looks entries up by the
     * shrunk path.
     */
    private Map<String, ImageItem> mZipImageItemmap;

    @Override
    protected void init() {
        mImagemap = new LinkedHashMap<>();
        mTotalImagemap = new ArrayMap<>();
        mImageItemmap = new ArrayMap<>();
        mZipImageItemmap = new LinkedHashMap<>();
    }

    @Override
    void selectFile(Context context, Uri uri) {
        String filePath = getPath(context, uri);
        PrintLog.d(TAG, "filePath:" + filePath);
        // getPath returns null for schemes other than content and file, and whenever the content
        // query fails.
        if (TextUtils.isEmpty(filePath)){
            mView.showToast("未选取到文件");
            return;
        }

        // Locale.ROOT keeps the lowercasing independent of the device language, so "REPORT.PDF"
        // matches ".pdf".
        String lowerPath = filePath.toLowerCase(Locale.ROOT);
        if (!lowerPath.endsWith(".docx") && !lowerPath.endsWith(".pdf")
                && !lowerPath.endsWith(".xlsx") && !lowerPath.endsWith(".pptx")
                && !lowerPath.endsWith(".doc") && !lowerPath.endsWith(".xls")
                && !lowerPath.endsWith(".ppt")  && !lowerPath.endsWith(".txt")){

            mView.showToast("请选择pdf或者office文档");
            return;
        }

        File file = new File(filePath);
        // 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size is still accepted.
        if (file.length() > 10 * 1024 * 1024){
            mView.showToast("您选择的文件过大");
            return;
        }
        mView.showFile(filePath);

    }

    @Override
    void selectGalleryPic(ArrayList<ImageItem> list) {
        mImagemap.clear();
        mImageItemmap.clear();
        mZipImageItemmap.clear();
        List<String> imageneedchangelist = new ArrayList<>();
        for (ImageItem item : list) {
            String path = item.path;
            PrintLog.d(TAG,"picpath:" + path);
            imageneedchangelist.add(path);
            mImageItemmap.put(path,item);
        }
        changeImageSize(imageneedchangelist);
        // Results arrive through the main-thread scheduler, so the dialog is shown before
        // onComplete or onError can dismiss it.
        mView.showLoadingDialog();
    }

    @Override
    void deletePic(String path) {
        // The path here is a shrunk path, the key of mZipImageItemmap, not the source path.
        mZipImageItemmap.remove(path);
        ArrayList<ImageItem> list = new ArrayList<>();
        for (String newPath : mZipImageItemmap.keySet()) {
            list.add(mZipImageItemmap.get(newPath));
        }
        ((UploadProductfeerateContract.View)mView).resetImageItemList(list);
        // The remaining items keep their source paths, so each one hits the mTotalImagemap cache
        // and no image is decoded again.
        selectGalleryPic(list);

    }

    /**
     * Works on pathlist in place, always using its head. Each call emits at most one shrunk path,
     * and onNext removes the head and calls this method again. Only an empty list completes, and
     * only completion shows the images.
     */
    private void changeImageSize(final List<String> pathlist) {

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {

                if (pathlist.size() == 0) {
                    e.onComplete();
                } else {
                    // A cache hit emits the earlier shrunk path without creating a new file.
                    if (mTotalImagemap.containsKey(pathlist.get(0))) {
                        String zipPath = mTotalImagemap.get(pathlist.get(0));
                        e.onNext(zipPath);
                    } else {
                        if (pathlist.size() > 0) {

                            String path = pathlist.get(0);
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                try {
                                    // The new file is named after the current time in
                                    // milliseconds, inside the feature's picture folder.
                                    File newfile = new File(FolderConstants.PRODUCTFEE_PIC_DIR + "/" + System.currentTimeMillis() + ".jpg");
                                    File parent = newfile.getParentFile();
                                    if (!parent.exists()) {
                                        parent.mkdirs();
                                    }
                                    if (newfile.exists()) {
                                        newfile.delete();
                                    }
                                    // Glide decodes the picture scaled to 300 by 300 and get()
                                    // blocks until it is ready, which is acceptable because this
                                    // runs on the io scheduler.
                                    Bitmap bitmap = Glide.with(mContext).load(file).asBitmap().into(300, 300).get();
                                    FileOutputStream out = new FileOutputStream(newfile);
                                    try {
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        out.flush();
                                    } finally {
                                        out.close();
                                    }

                                    e.onNext(newfile.getAbsolutePath());

                                } catch (Exception ee) {
                                    PrintLog.d(TAG, "EE:" + ee.toString());
                                    e.onError(ee);
                                }
                            } else {
                                // An empty path is dropped and the same emitter is reused for the
                                // next head, so blank entries emit nothing.
                                pathlist.remove(0);
                                subscribe(e);
                            }
                        }
                    }
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRxManager.addDisposable(d);
                    }

                    @Override
                    public void onNext(String value) {

                        // The head of pathlist is still the source that produced this value, so it
                        // must be read before the remove below.
                        mImagemap.put(pathlist.get(0), value);
                        mTotalImagemap.put(pathlist.get(0), value);
                        pathlist.remove(0);
                        changeImageSize(pathlist);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The chain stops at the first failing image. Results stored so far stay
                        // in the maps, but showImages is not called.
                        PrintLog.d(TAG,"onError");
                        mView.dismissLoadingDialog();
                        mView.showToast("选择图片失败,请重新选择图片");
                    }

                    @Override
                    public void onComplete() {
                        PrintLog.d(TAG,"onComplete");
                        List<String> newlist = new ArrayList<String>();
                        // The keys of mImagemap are source paths; the shrunk path becomes the key
                        // in mZipImageItemmap and keeps the original ImageItem.
                        for (String key : mImagemap.keySet()) {
                            String newpath = mImagemap.get(key);
                            newlist.add(newpath);
                            ImageItem imageItem = mImageItemmap.get(key);
                            mZipImageItemmap.put(newpath,imageItem);

                        }


                        ((UploadProductfeerateContract.View) mView).showImages(newlist);
                        mView.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Content URIs are resolved through the "_data" column of the content resolver, and file URIs
     * through the URI path. Any exception, such as a null cursor or a missing column, is
     * swallowed, and the method returns null.
     */
    private String getPath(Context context, Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = { "_data" };
            Cursor cursor = null;

            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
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
