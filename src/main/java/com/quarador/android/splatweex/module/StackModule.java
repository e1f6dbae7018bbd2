/*
 * Closes the Weex page whose instance id matches the given one. It scans the shared
 * WeexStack.STACK list, removes the first matching activity from it and finishes that activity.
 */
package com.quarador.android.splatweex.module;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.solmera.app.QuaradorWeexFatherActivity;
import com.solmera.app.initweexdelegate.WeexStack;

import java.util.List;

public class StackModule extends WXModule {

    @JSMethod(uiThread = true)
    public void finishTargetControllerByInstanceId(@NonNull String instanceId) {

        List<QuaradorWeexFatherActivity> stack = WeexStack.STACK;
        // An empty stack ends the call before the id check, so an empty id throws only when pages
        // exist.
        if (stack == null || stack.size() <= 0){
            return;
        }

        if (TextUtils.isEmpty(instanceId)) {
            throw new IllegalArgumentException("instanceId == null");
        }

        for (QuaradorWeexFatherActivity activity : stack) {

            if (activity == null) {
                continue;
            }

            if (TextUtils.equals(instanceId,activity.mWXSDKInstance.getInstanceId())){
                //找到就移除 并结束该页面
                stack.remove(activity);
                activity.finish();
                // Stopping right after the removal avoids continuing the for-each over a list that
                // was just changed.
                break;
            }
        }
    }

}
