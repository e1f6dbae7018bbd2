/*
 * Passes WebView file-input requests to a system picker and sends the result back. Both entry
 * points first answer any pending callback with null, store the new callback and start a chooser;
 * if the chooser cannot start, the callback is answered at once. The hosting activity must forward
 * onActivityResult. deliver hands the result to whichever callback is held and then clears it, so
 * each callback fires once.
 */
package com.quarador.common.base.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.quarador.common.utils.PrintLog;

import java.lang.ref.WeakReference;

/**
 * 网页里 &lt;input type="file"&gt; 的文件选择：打开系统的选择页，
 * 结果经 BaseWebActivity.onActivityResult 交回网页（取消时交回 null，网页才能再次选择）
 */
public class BaseFileChooser<T extends BaseWebActivity> {

    private static final String TAG = "BaseFileChooser";
    /**
     * onActivityResult checks this code and ignores results that belong to other requests.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x1F0C;

    /**
     * Weak, so this helper does not keep a finished activity alive; once the activity is gone,
     * start returns false.
     */
    private final WeakReference<T> mTarget;
    /**
     * At most one of these two callbacks is held, because each entry point clears both before
     * storing its own.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mFilePathCallback;

    public BaseFileChooser(T activity) {
        mTarget = new WeakReference<>(activity);
    }

    /**
     * 5.0以下的选择回调
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        cancelPending();
        mUploadMsg = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A null or empty accept type means any file.
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // When no picker can start, e.g. because the activity is gone, the page is answered right
        // away.
        if (!start(intent)) {
            deliver(null);
        }
    }

    /**
     * 5.0及以上的选择回调
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams params) {
        cancelPending();
        mFilePathCallback = filePathCallback;
        Intent intent = null;
        if (params != null) {
            try {
                // Any exception is logged and the generic intent below is used instead.
                intent = params.createIntent();
            } catch (Exception e) {
                PrintLog.e(TAG, "createIntent: " + e);
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        // Multiple selection is asked for only when the page allows it and the API level is 18 or
        // higher, where EXTRA_ALLOW_MULTIPLE exists.
        if (params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        if (!start(intent)) {
            deliver(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        // Any result other than OK, including a cancelled picker, is delivered as null.
        deliver(resultCode == Activity.RESULT_OK ? data : null);
    }

    private boolean start(Intent intent) {
        T activity = mTarget.get();
        if (activity == null) {
            return false;
        }
        try {
            // Wrapped in a chooser so the user can pick among apps; ActivityNotFoundException
            // means no app can handle the intent.
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
            return true;
        } catch (ActivityNotFoundException e) {
            PrintLog.e(TAG, "no file chooser: " + e);
            return false;
        }
    }

    private void deliver(Intent data) {
        if (mUploadMsg != null) {
            // The single-Uri callback takes data.getData() and ignores any extra ClipData items.
            mUploadMsg.onReceiveValue(data == null ? null : data.getData());
            mUploadMsg = null;
        }
        if (mFilePathCallback != null) {
            Uri[] result = null;
            if (data != null) {
                // Multi-select results arrive in ClipData, so three picked files give a
                // three-element array; otherwise a single getData Uri is used, and if that is also
                // missing the result stays null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && data.getClipData() != null
                        && data.getClipData().getItemCount() > 0) {
                    result = new Uri[data.getClipData().getItemCount()];
                    for (int i = 0; i < result.length; i++) {
                        result[i] = data.getClipData().getItemAt(i).getUri();
                    }
                } else if (data.getData() != null) {
                    result = new Uri[]{data.getData()};
                }
            }
            mFilePathCallback.onReceiveValue(result);
            // Cleared after use so a later deliver cannot call the same callback a second time.
            mFilePathCallback = null;
        }
    }

    /**
     * 上一次的选择还没有结果时先交回 null
     */
    private void cancelPending() {
        // When no callback is held, deliver does nothing, so the first request passes straight
        // through.
        deliver(null);
    }
}
