/*
 * Exposes four Weex JavaScript methods that each open a dialog on the UI thread. Each one relays
 * the user's choice to a JS callback as a map of strings. The three button dialogs take up to
 * three labels and need the first one. The number of buttons depends on which later labels are
 * non-empty. The clicked button index is sent as a string, and the text-input variant also sends
 * the entered text. The pull-down list sends a code with the index, or code "-1" if building or
 * showing the list throws.
 */
package com.solmera.app.module;

import android.app.Dialog;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.solmera.app.ui.LCustomDialog;
import com.solmera.app.ui.LCustomEditTextDialog;
import com.solmera.app.ui.PopListDialogView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogModule extends WXModule {
    /**
     * An empty or null first label shows nothing and never calls the callback. A non-empty third
     * label gives three buttons even when the second is null or empty. For example, ("OK", null,
     * "Cancel") builds a three-slot array with a null middle label.
     */
    @JSMethod(uiThread = true)
    public void showDialogWithTitle(String title, String message, final String btnName1,final String btnName2,final String btnName3, final JSCallback callback){
        if (btnName1 != null && !btnName1.isEmpty()) {
            LCustomDialog customDialog = null;
            if (btnName3 != null && !btnName3.isEmpty()){

                String btns [] = new String[] {btnName1, btnName2, btnName3};
                // The labels array is passed as the only element of an Object array. The NoCenter
                // variant instead passes each label as its own argument.
                customDialog = new LCustomDialog(mWXSDKInstance.getContext(), title, message, new Object[] {btns});
            }else {
                if (btnName2 != null && !btnName2.isEmpty()){
                    String btns [] = new String[] {btnName1, btnName2};
                    customDialog = new LCustomDialog(mWXSDKInstance.getContext(), title, message, new Object[] {btns});
                }else{
                    String btns [] = new String[] {btnName1};
                    customDialog = new LCustomDialog(mWXSDKInstance.getContext(), title, message, new Object[] {btns});
                }
            }
            if (customDialog != null){
                // Only this method calls setTextContentGravity, which is the difference from
                // showDialogWithTitleNoCenter.
                customDialog.setTextContentGravity();
                customDialog.setOnClickCustomDialogListener(new LCustomDialog.OnClickCustomDialogListener() {
                    @Override
                    public void onClick(Dialog dialog1, int index) {
                        if (callback != null){
                            Map<String, String> map = new HashMap<String, String>();
                            // The index is sent as a string, for example 1 becomes "1".
                            map.put("index", index + "");
                            callback.invoke(map);
                        }
                    }
                });
                customDialog.show();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showDialogWithTitleNoCenter(String title, String message, final String btnName1,final String btnName2,final String btnName3, final JSCallback callback){
        if (btnName1 != null && !btnName1.isEmpty()) {
            LCustomDialog customDialog = null;
            if (btnName3 != null && !btnName3.isEmpty()){

                // It uses the same button-count rules as showDialogWithTitle, but passes the
                // labels one by one and leaves the content gravity unchanged.
                customDialog = new LCustomDialog(mWXSDKInstance.getContext(), title, message, btnName1, btnName2, btnName3);
            }else {
                if (btnName2 != null && !btnName2.isEmpty()){
                    customDialog = new LCustomDialog(mWXSDKInstance.getContext(), title, message, btnName1, btnName2);
                }else{
                    customDialog = new LCustomDialog(mWXSDKInstance.getContext(), title, message, btnName1);
                }
            }

            if (customDialog != null){
                customDialog.setOnClickCustomDialogListener(new LCustomDialog.OnClickCustomDialogListener() {
                    @Override
                    public void onClick(Dialog dialog1, int index) {
                        if (callback != null){
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("index", index + "");
                            callback.invoke(map);
                        }
                    }
                });
                customDialog.show();
            }
        }
    }

    /**
     * The button count follows the same rules as the other button dialogs. The hint string goes to
     * the input dialog along with the labels.
     */
    @JSMethod(uiThread = true)
    public void showEditTextDialogWithTitle(String title, String message, String hintString, final String btnName1,final String btnName2,final String btnName3, final JSCallback callback){
        if (btnName1 != null && !btnName1.isEmpty()) {
            LCustomEditTextDialog customDialog = null;
            if (btnName3 != null && !btnName3.isEmpty()){

                String btns [] = new String[] {btnName1, btnName2, btnName3};
                customDialog = new LCustomEditTextDialog(mWXSDKInstance.getContext(), title, message, hintString, btns);
            }else {
                if (btnName2 != null && !btnName2.isEmpty()){
                    String btns [] = new String[] {btnName1, btnName2};
                    customDialog = new LCustomEditTextDialog(mWXSDKInstance.getContext(), title, message, hintString, btns);
                }else{
                    String btns [] = new String[] {btnName1};
                    customDialog = new LCustomEditTextDialog(mWXSDKInstance.getContext(), title, message, hintString, btns);
                }
            }
            if (customDialog != null){
                customDialog.setOnClickCustomEditTextDialogListener(new LCustomEditTextDialog.OnClickCustomEditTextDialogListener() {
                    @Override
                    public void onClick(Dialog dialog1, int index, String content) {
                        if (callback != null){
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("index", index + "");
                            // The text from the dialog goes under "message" next to the string
                            // index, for example {"index":"0","message":"abc"}.
                            map.put("message", content);
                            callback.invoke(map);
                        }
                    }
                });
                customDialog.show();
            }
        }
    }

    @JSMethod(uiThread = true)
    public void showPullDownDialog(final List<String> array, final JSCallback callback){
        // One map is created per call and reused by every click and by the error path, so each
        // invoke sends this same instance with its latest values.
        final Map<String,String> map = new HashMap<String, String>();
        PopListDialogView view;
        try {
            view = new PopListDialogView(mWXSDKInstance.getContext());
            view.setOnClickIndexListener(new PopListDialogView.OnClickIndexListener() {
                @Override
                public void onClickIndex(int index) {
                    // out-of-range indexes are ignored
                    if (index >= 0 && index < array.size()){
                        // Concatenating with "" still yields "0", which marks a valid selection.
                        map.put("code", "0" + "");
                        map.put("index", String.valueOf(index));
                        callback.invoke(map);
                    }
                }
            });

            // The listener is registered before the data and the show call, so the first click is
            // already reported.
            view.setData(array);
            view.show();
        } catch (Exception e) {
            e.printStackTrace();
            map.put("code", "-1");
            callback.invoke(map);
        }
    }
}
