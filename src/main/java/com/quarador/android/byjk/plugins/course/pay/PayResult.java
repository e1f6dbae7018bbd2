/*
 * The constructor parses the payment reply by splitting it on semicolons and reading each known
 * key with gatValue. Keys missing from the reply stay null, and an empty reply leaves all three
 * fields null. toString rebuilds the same braced form.
 */
package com.quarador.android.byjk.plugins.course.pay;

import android.text.TextUtils;

/**
 * Reply of the Alipay app payment, in the form "resultStatus={9000};memo={...};result={...}".
 * resultStatus 9000 means paid (the server still confirms it), 8000 in progress, 6001 cancelled.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            // Null or empty input leaves every field null.
            return;
        }
        String[] resultParams = rawResult.split(";");
        // Each part is matched by its key prefix, so the order of the parts does not matter and
        // unknown keys are skipped.
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus=")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result=")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo=")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    /** The text between "key={" and the closing "}". */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        // Uses the last closing brace in the part, so braces nested in a value are kept. For
        // example, "result={a{b}}" gives "a{b}".
        int end = content.lastIndexOf("}");
        start += prefix.length();
        // When no closing brace follows the prefix, the rest of the part is returned. For example,
        // "memo={abc" gives "abc".
        return end >= start ? content.substring(start, end) : content.substring(start);
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
