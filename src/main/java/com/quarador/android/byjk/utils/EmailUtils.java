package com.quarador.android.byjk.utils;

import java.util.regex.Pattern;

/**
 * 邮箱格式校验
 */
public class EmailUtils {

    /**
     * 形如 name@example.com：@ 前为字母数字及 . _ % + -，域名至少含一个点，顶级域 2 位以上
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
