/*
 * Bridges a web page's file input to the system content picker for a BaseWebActivity that is held
 * weakly. openFileChooser (single Uri callback) and onShowFileChooser (Uri[] callback) each first
 * answer any pending request with null, store the new callback and start an ACTION_GET_CONTENT
 * chooser under REQUEST_FILE_CHOOSER. The activity has to forward its onActivityResult here; that
 * method builds the answer from the returned ClipData or single data Uri and clears the callbacks.
 * onDestroy answers anything still pending with null.
 */
package com.quarador.android.bbt.modulebase.base.web.core.bridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.quarador.android.bbt.modulebase.base.BaseWebActivity;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.WeakReference;

/**
 * Answers an H5 file input: opens the system picker for the accepted type and hands the chosen
 * file(s) back to the page. A cancelled pick answers null so the page can pick again.
 */
public class BaseFileChooser {

    private static final String TAG = "BaseFileChooser";
    /**
     * onActivityResult acts only on this request code and ignores all others.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x2f1;

    /**
     * Weak, so the chooser does not keep a finished activity alive; once the activity is gone,
     * startPicker answers null.
     */
    private final WeakReference<BaseWebActivity> mTarget;
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mFilePathCallback;

    public BaseFileChooser(BaseWebActivity target) {
        this.mTarget = new WeakReference<>(target);
    }

    /**
     * Before Android 5.0: one file.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Answers any earlier unanswered request first, so at most one callback is pending at a
        // time.
        cancelPending();
        mUploadMsg = uploadMsg;
        startPicker(acceptType, false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
                                  WebChromeClient.FileChooserParams fileChooserParams) {
        cancelPending();
        mFilePathCallback = filePathCallback;
        String type = null;
        boolean multiple = false;
        if (fileChooserParams != null) {
            String[] types = fileChooserParams.getAcceptTypes();
            if (types != null && types.length > 0) {
                type = types[0];
            }
            multiple = fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
        }
        startPicker(type, multiple);
    }

    private void startPicker(String acceptType, boolean multiple) {
        Activity activity = mTarget.get();
        if (activity == null) {
            cancelPending();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // A missing or empty type opens the picker for any file.
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        // EXTRA_ALLOW_MULTIPLE exists from API 18; below that a multiple request still returns a
        // single file.
        if (multiple && Build.VERSION.SDK_INT >= 18) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_FILE_CHOOSER);
        } catch (Exception e) {
            PrintLog.e(TAG, "no file picker: " + e.getMessage());
            // When no activity can handle the intent, the page gets null at once instead of
            // waiting.
            cancelPending();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Multiple picks come back as ClipData, which is available from API 16; a single pick
            // may set only getData.
            ClipData clip = Build.VERSION.SDK_INT >= 16 ? data.getClipData() : null;
            if (clip != null && clip.getItemCount() > 0) {
                results = new Uri[clip.getItemCount()];
                for (int i = 0; i < results.length; i++) {
                    results[i] = clip.getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                results = new Uri[]{data.getData()};
            }
        }
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        }
        if (mUploadMsg != null) {
            // The single-file callback gets the first Uri, or null on cancel or when nothing came
            // back.
            mUploadMsg.onReceiveValue(results == null ? null : results[0]);
            mUploadMsg = null;
        }
    }

    /**
     * A page waiting for a file gets null, so its input is usable again.
     */
    private void cancelPending() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
        }
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
    }

    public void onDestroy() {
        cancelPending();
        // Drops the activity reference so later picks answer null instead of opening a picker.
        mTarget.clear();
    }
}
