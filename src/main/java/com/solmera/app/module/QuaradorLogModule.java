/*
 * Lets Weex scripts record log entries in a local database table, but only while a stored debug
 * preference is on. writeLog checks its inputs and the flag on the calling thread. It then hands
 * the table check, table creation and insert to a new background thread, and reports no result
 * back to the script.
 */
package com.solmera.app.module;

import com.quarador.android.database.LDBHelper;
import com.quarador.android.util.PrefUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.solmera.app.log.LogBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class QuaradorLogModule extends WXModule{
    @JSMethod(uiThread = true)
    public void writeLog(final String title, final String message, final String otherString){
        // Empty or null title or message are silently dropped; otherString may be null.
        if(title != null && message != null && !title.isEmpty() && !message.isEmpty()){
            // The flag defaults to false, so logging stays off until the preference has been
            // stored as true.
            boolean isDebugModeKey = PrefUtils.getBoolean(mWXSDKInstance.getContext(), "isDebugModeKey", false);
            if(isDebugModeKey){
                // Each accepted call starts its own thread so database work stays off the UI
                // thread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        int version = LDBHelper.getTableVision(mWXSDKInstance.getContext(), LogBean.class);
                        // A table version of zero or less is treated as a missing table: the table
                        // is created and the version read again. If it is still not positive, the
                        // entry is discarded.
                        if(version <= 0){
                            LDBHelper.createTable(mWXSDKInstance.getContext(), LogBean.class);
                            version = LDBHelper.getTableVision(mWXSDKInstance.getContext(), LogBean.class);
                        }
                        if(version > 0){
                            LogBean logBean = new LogBean();
                            logBean.setType("2");
                            logBean.setId(UUID.randomUUID().toString());
                            logBean.setTitle(title);
                            logBean.setOtherString(otherString);
                            // The pattern gives local time with milliseconds and a numeric zone
                            // offset such as +0800.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                            logBean.setDateString(simpleDateFormat.format(new Date()));
                            logBean.setMessage(message);
                            LDBHelper.create(mWXSDKInstance.getContext(), LogBean.class, logBean);
                        }
                    }
                }).start();
            }
        }
    }
}
