/*
 * Tells whether a name falls outside a fixed set of eight region names. The set is loaded into a
 * shared static list the first time this is called.
 */
package com.quarador.android.byjk.utils;

import java.util.ArrayList;
import java.util.List;

public class AreaUtil {
    public static List<String> cityList = new ArrayList<String>();

    public static boolean isProvince(String city) {
        if (cityList.size() == 0) {
            cityList.add("北京市");
            cityList.add("天津市");
            cityList.add("上海市");
            cityList.add("重庆市");
            cityList.add("台湾省");
            cityList.add("香港");
            cityList.add("澳门");
            cityList.add("全国");
        }
        // Returns true for any name not in the list, null included.
        return !cityList.contains(city);
    }

}
