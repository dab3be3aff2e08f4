/*
 * Splits a raw payment result on ";" and pulls out the values written as key={...} for
 * resultStatus and result. A field stays null when its part is absent, and it is "" when the part
 * does not match the expected form.
 */
package util;

import android.text.TextUtils;

/**
 * 支付宝支付结果，原文形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String part : rawResult.split(";")) {
            // resultStatus has to be tested first, because "resultStatus" also starts with
            // "result" and would otherwise be stored in result.
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf keeps inner braces, so "result={a{b}}" gives "a{b}".
        int end = content.lastIndexOf("}");
        // A missing "key={" or a missing closing brace after it gives "".
        if (start < 0 || end < start + prefix.length()) return "";
        return content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
