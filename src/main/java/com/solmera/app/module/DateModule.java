/*
 * Exposes two Weex JavaScript methods that run on the UI thread and answer through a JS callback.
 * The first opens a date or time picker, with the layout chosen by a numeric type. When the user
 * confirms, it sends the chosen date back as a map of fields. The second sends the current local
 * time as a map of strings. The calls share no state, since each one builds its own dialog or
 * calendar.
 */
package com.solmera.app.module;

import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 显示选择日期的弹框模块
 */

public class DateModule extends WXModule {

    /**
     * The type picks the layout: 2 gives year-month-day, 3 gives hour-minute, 4 gives year-month,
     * and any other value gives year-month-day-hour-minute. The callback fires only from the
     * confirm listener below.
     */
    @JSMethod (uiThread = true)
    public void showDialogDate(int type, final JSCallback callback ){
        DatePickDialog dialog = new DatePickDialog(mWXSDKInstance.getContext());
        //设置上下年分限制
        dialog.setYearLimt(50);
        //设置类型及消息体的日期格式
        if (type == 2){
            dialog.setType(DateType.TYPE_YMD);
            dialog.setMessageFormat("yyyy-MM-dd");
        }else{
            if (type == 3){
                dialog.setType(DateType.TYPE_HM);
                dialog.setMessageFormat("HH:mm");
            }else{
                if (type == 4){
                    dialog.setType(DateType.TYPE_YM);
                    dialog.setMessageFormat("yyyy-MM");
                }else{
                    dialog.setType(DateType.TYPE_YMDHM);
                    dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                }
            }
        }
        // Null is passed as the change listener, so only the confirm listener reports to JS.
        dialog.setOnChangeLisener(null);
        //设置点击确定按钮回调
        dialog.setOnSureLisener(new OnSureLisener() {
            @Override
            public void onSure(Date date) {
                if (callback != null){
                    Map<String, Object> dateMap = new HashMap<String, Object>();
                    // A null date still invokes the callback, but with an empty map.
                    if (date != null){
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // The year stays an integer, while the other fields become zero-padded
                        // strings below 10 and stay integers from 10 up. For example, March
                        // becomes "03" but November becomes 11.
                        dateMap.put("year", calendar.get(Calendar.YEAR));
                        // Calendar.MONTH counts from zero, so 1 is added: a MONTH of 2 gives 3,
                        // which becomes "03".
                        dateMap.put("month", calendar.get(Calendar.MONTH)+1 < 10 ? "0" + (calendar.get(Calendar.MONTH)+1) : calendar.get(Calendar.MONTH)+1);
                        dateMap.put("day", calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendar.get(Calendar.DAY_OF_MONTH) : calendar.get(Calendar.DAY_OF_MONTH));
                        // Every field is filled whatever the type, so a year-month picker still
                        // reports the day, hour and minute taken from the returned Date.
                        // HOUR_OF_DAY uses a 24-hour clock, so 9 pm gives 21.
                        dateMap.put("hour", calendar.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + calendar.get(Calendar.HOUR_OF_DAY) : calendar.get(Calendar.HOUR_OF_DAY));
                        dateMap.put("minute", calendar.get(Calendar.MINUTE) < 10 ? "0" + calendar.get(Calendar.MINUTE) : calendar.get(Calendar.MINUTE));
                    }
                    callback.invoke(dateMap);
                }

            }
        });
        dialog.show();
    }

    /**
     * Unlike showDialogDate, every value here is an unpadded string and seconds are included. For
     * example, 09:05:07 gives hour "9", minute "5" and second "7".
     */
    @JSMethod (uiThread = true)
    public void getTimer(final JSCallback callback){
        if (callback != null){
            Calendar calendar = Calendar.getInstance();
            String year = calendar.get(Calendar.YEAR) + "";
            String month = calendar.get(Calendar.MONTH ) + 1 + "";
            String day = calendar.get(Calendar.DATE) + "";
            String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
            String min = calendar.get(Calendar.MINUTE) + "";
            String sec = calendar.get(Calendar.SECOND) + "";
            Map<String, String> dateMap = new HashMap<String, String>();
            dateMap.put("year", year);
            dateMap.put("month", month);
            dateMap.put("day", day);
            dateMap.put("hour", hour);
            dateMap.put("minute", min);
            dateMap.put("second", sec);
            if (callback != null){
                callback.invoke(dateMap);
            }
        }
    }
}
