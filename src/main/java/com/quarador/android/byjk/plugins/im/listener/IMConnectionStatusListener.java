/*
 * Reacts to RongIM connection status changes; of the states it lists, only being kicked offline by
 * another client produces feedback, a toast, and all others are ignored.
 */
package com.quarador.android.byjk.plugins.im.listener;

import com.quarador.common.utils.AppUtil;

import io.rong.imlib.RongIMClient;

public class IMConnectionStatusListener implements RongIMClient.ConnectionStatusListener
{
    @Override
    public void onChanged(ConnectionStatus connectionStatus)
    {
        // Statuses not named here also fall through with no action.
        switch(connectionStatus)
        {
            case CONNECTED:
                break;
            case DISCONNECTED:
                break;
            case CONNECTING:
                break;
            case NETWORK_UNAVAILABLE:
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                AppUtil.showToast("被踢掉了");
                break;
        }
    }
}
