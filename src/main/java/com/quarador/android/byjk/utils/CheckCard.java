/*
 * Checks and reads resident identity numbers. Every public method first shapes the input with
 * normalize and then reads the birth date with parseBirth. Only IDCardValidate also checks the
 * province prefix, the date range and the check digit, so getSex and getAge accept any well-formed
 * number with a real date. A non-existent birth date surfaces as ParseException rather than false.
 */
package com.quarador.android.byjk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 居民身份证号码校验(GB 11643)。18 位：6 位地址码 + 8 位出生日期 + 3 位顺序码 + 1 位校验码；
 * 15 位(老证)：6 位地址码 + 6 位出生日期(年份省略 19) + 3 位顺序码。顺序码末位奇数为男、偶数为女。
 */
public class CheckCard {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    /**
     * 省级行政区划代码(前两位)
     */
    private static final String PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,"
            + "50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 号码合法返回 true：长度与字符、省份代码、出生日期(1900 年之后且不晚于今天)及 18 位号码的校验码都正确。
     * 出生日期不存在(如 19900230)时抛出 ParseException。
     */
    public static boolean IDCardValidate(String idCard) throws ParseException {
        String id = normalize(idCard);
        if (id == null) {
            return false;
        }
        // Wrapping the two-digit prefix in commas matches only whole entries. For example, "11"
        // finds ",11," while "10" finds nothing.
        if (PROVINCES.indexOf("," + id.substring(0, 2) + ",") < 0) {
            return false;
        }
        Date birth = parseBirth(id);
        Calendar cal = Calendar.getInstance();
        cal.setTime(birth);
        // A 15-digit number always yields a 19xx year, so only 18-digit numbers can fail the 1900
        // bound. The parsed birth is midnight local time, so a birth date of today still passes
        // the future check.
        if (cal.get(Calendar.YEAR) < 1900 || birth.after(new Date())) {
            return false;
        }
        if (id.length() == 18) {
            // normalize has already upper-cased a trailing x, so a lowercase x compares equal to
            // the computed 'X'.
            return checkCode(id.substring(0, 17)) == id.charAt(17);
        }
        return true;
    }

    /**
     * 1 表示男，0 表示女；号码格式不对时抛出 ParseException
     */
    public static int getSex(String idCard) throws ParseException {
        String id = normalize(idCard);
        if (id == null) {
            throw new ParseException("bad id card: " + idCard, 0);
        }
        // The last sequence digit sits at index 16 in 18-digit numbers and index 14 in 15-digit
        // ones. For example, 3 gives 1 and 8 gives 0.
        int digit = id.charAt(id.length() == 18 ? 16 : 14) - '0';
        return digit % 2 == 1 ? 1 : 0;
    }

    /**
     * 按出生日期算到今天的周岁，例如 1990-03-07 出生，2020-03-06 时为 29 岁、2020-03-07 时为 30 岁
     */
    public static int getAge(String idCard) throws ParseException {
        String id = normalize(idCard);
        if (id == null) {
            throw new ParseException("bad id card: " + idCard, 0);
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(parseBirth(id));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one until the birthday is reached. Someone born in December
        // and checked in June, 20 calendar years later, is 19. A future birth date gives a
        // negative age.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * 去掉首尾空白、末位 x 转大写；长度或字符不合格时返回 null
     */
    private static String normalize(String idCard) {
        if (idCard == null) {
            return null;
        }
        // Locale.US keeps upper-casing independent of the device language. Java's \d matches only
        // ASCII digits by default, so later code can get each digit's value by subtracting '0'.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{17}[\\dX]") || id.matches("\\d{15}")) {
            return id;
        }
        return null;
    }

    private static Date parseBirth(String id) throws ParseException {
        // Fifteen-digit numbers hold a two-digit year, so "19" is prepended to the six digits at
        // indexes 6 to 11 to form yyyyMMdd.
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing makes impossible days throw ParseException instead of rolling into
        // the next month. A new format is built per call, so concurrent callers never share one
        // instance.
        format.setLenient(false);
        return format.parse(birth);
    }

    private static char checkCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum modulo 11 indexes CHECK_CODES. Seventeen 1s sum to the weights'
        // total of 100, and 100 % 11 = 1 gives '0'. The sum never exceeds 900.
        return CHECK_CODES[sum % 11];
    }
}
