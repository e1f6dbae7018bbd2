/*
 * Formats a minute count given as text into an hours or minutes label.
 */
package com.quarador.android.byjk.utils;

public class TimeHelper {
    public static String formateTime(String stringTime) {
        String resultTime = "";
        try {
            double times = Double.parseDouble(stringTime);
            double timeHour = times/60;
            // From 60 minutes up it shows hours with two decimals ("90" gives 1.50). Below that
            // the fraction is dropped ("45.9" gives 45). Unparseable or null input returns "".
            if (timeHour >= 1) {
                resultTime = String.format("%.2f",timeHour) + "小时";
            } else {
                int timeint = (int) times;
                resultTime = timeint + "分钟";
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        return  resultTime;
    }
}
