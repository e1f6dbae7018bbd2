/*
 * Handles the "selectphoto" page message. It asks the activity for camera and storage permissions.
 * Once they are allowed, it requests a photo through the activity and reports the outcome to the
 * page's callback function. A non-null result map gives SUCCESS with the map's "imageData" value.
 * A null map gives FAIL with a null result. In both cases the original message is echoed back as
 * params.
 */
package com.h5.actioniml.iml;

import android.Manifest;
import android.webkit.WebView;

import com.h5.JSWebValue;
import com.h5.JsAction;
import com.h5.JsMessage;
import com.h5.actioniml.result.ResultData;
import com.solmera.app.QuaradorWeexFatherActivity;
import com.solmera.app.OnResultListener;
import com.solmera.app.OnWeexRequestPremessionResultListener;

import java.util.Map;

/**
 * 拍照
 */
public class PhoneAction extends JsAction {
    /**
     * The action name this class answers to; the dispatcher matches it exactly and
     * case-sensitively.
     */
    public static final String ACTION = "selectphoto";
    @Override
    public void handleAction(final WebView webView, final QuaradorWeexFatherActivity context, final JsMessage jsMessage) {
        // With a null activity nothing runs and the page never gets a reply.
        if (context != null) {
            String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            context.requestPermission(permissions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
                @Override
                public void onAllowPremession() {
                    context.photo(1, new OnResultListener() {
                        @Override
                        public void onResult(Map<String, String> map) {
                            ResultData resultData = new ResultData();
                            if (map != null) {
                                resultData.setCode(JSWebValue.SUCCESS);
                                resultData.setMsg(JSWebValue.SUCCESS_MSG);
                            } else {
                                resultData.setCode(JSWebValue.FAIL);
                                resultData.setMsg(JSWebValue.FAIL_MSG);
                            }
                            resultData.setParams(jsMessage);
                            // The value is null when the map is null or lacks "imageData".
                            resultData.setResult(map != null ? map.get("imageData") : null);
                            callback(webView, jsMessage.getCallback(), resultData);
                        }
                    });
                }
            });
        }
    }
}
