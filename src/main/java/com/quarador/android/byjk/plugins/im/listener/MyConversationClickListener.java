/*
 * Handles taps in RongIM conversations. Only portrait taps do anything: when the cached
 * IM_SYS_USER flag is true, they open IMUserInfoActivity with the tapped UserInfo as the
 * "userinfo" parcelable and return true. Otherwise they return false. Link taps always return
 * true. Every other callback returns false, which leaves handling to RongIM.
 */
package com.quarador.android.byjk.plugins.im.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarador.android.byjk.plugins.im.UserDetail.IMUserInfoActivity;
import com.quarador.android.byjk.plugins.im.utils.RongSpCache;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MyConversationClickListener implements RongIM.ConversationClickListener
{
    /**
     * Context captured at construction; onUserPortraitClick starts its activity from this one, not
     * from the context the callback passes in.
     */
    private Context    mContext;

    private static final String TO_WHERE = "towhere";
    private static final String TO_WHERE_TYPE = "towheretype";
    private static final String DISTEXT = "distext";
    private static final String ADDRESS = "address";
    private static final String RC_IMG_TEXT_MSG = "RC:ImgTextMsg";

    private static final String TAG = "MyConversationClickListener";
    public MyConversationClickListener(Context context)
    {
        mContext = context;
    }

    /**
     * 系统用户点击头像时打开用户信息页
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s)
    {
        // Returns true only when the profile screen was started, so false leaves the tap to
        // RongIM's own handling.
        boolean flag = false;
        if(RongSpCache.getIMSysUser())
        {
            Bundle bundle = new Bundle();
            bundle.putParcelable("userinfo",userInfo);
            mContext.startActivity(new Intent(mContext, IMUserInfoActivity.class).putExtras(bundle));
            flag = true;
        }

        return flag;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s)
    {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message)
    {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message)
    {
        // Reports every link tap as handled without doing anything with it.
        return true;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message)
    {
        return false;
    }

}
