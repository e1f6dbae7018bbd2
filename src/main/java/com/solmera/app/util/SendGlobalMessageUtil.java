/*
 * Broadcasts one global Weex event to every activity held in the shared WeexStack list, skipping
 * null activities and those without an SDK instance.
 */
package com.solmera.app.util;

import com.solmera.app.QuaradorWeexFatherActivity;
import com.solmera.app.initweexdelegate.WeexStack;

import java.util.List;
import java.util.Map;

public class SendGlobalMessageUtil {
    /**
     * 向栈中所有 Weex 页面发送全局事件，参数中会写入各页面的实例 id
     * @param eventName 全局事件名
     * @param text 事件参数
     */
    public static void sendGlobalMessage(String eventName, Map<String, Object> text){
        List<QuaradorWeexFatherActivity> allWeexActivity = WeexStack.STACK;
        if (allWeexActivity != null && allWeexActivity.size() > 0){
            for (QuaradorWeexFatherActivity activity:allWeexActivity){
                if (activity != null && activity.mWXSDKInstance != null){
                    if (text != null){
                        // The caller's map is changed in place and shared across pages, so "id" is
                        // overwritten on each pass and afterwards holds the last visited page's
                        // instance id.
                        text.put("id", activity.mWXSDKInstance.getInstanceId());
                    }
                    activity.mWXSDKInstance.fireGlobalEventCallback(eventName, text);
                }
            }
        }
    }

}
