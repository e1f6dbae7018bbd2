package com.quarador.android.byjk.utils;

import java.util.regex.Pattern;

/**
 * 手机号格式校验
 */
public class PhoneUtils {

    /**
     * 11 位大陆手机号：1 开头，第二位 3-9，例如 13812345678
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
