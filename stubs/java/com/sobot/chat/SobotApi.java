// Stand-in for the Sobot customer-service SDK: there is no chat service here, so starting a chat only says so.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.enumtype.SobotChatTitleDisplayMode;
import com.sobot.chat.api.model.Information;
import com.sobot.chat.utils.ToastUtil;

public class SobotApi {

    public static void initSobotSDK(Context context, String appkey, String partnerId) {
    }

    public static void setChatTitleDisplayMode(Context context, SobotChatTitleDisplayMode mode, String content) {
    }

    public static void setNotificationFlag(Context context, boolean open, int smallIcon, int largeIcon) {
    }

    public static void startSobotChat(Context context, Information info) {
        ToastUtil.showToast(context, "在线客服暂不可用");
    }
}
