/*
 * Parses a payment-authorization result map into three fields. resultStatus is copied straight
 * from the map. auth_code and result_code are pulled from the "&"-separated key=value pairs in the
 * map's "result" entry. A null map, or an empty "result", leaves the fields that were not yet set
 * as null.
 */
package util;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果。result 形如 success=true&auth_code=xxx&result_code=200&...
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets 为 true 时去掉值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) return;
        for (String pair : result.split("&")) {
            // Splitting happens at the first '=' only, so "auth_code=a=b" gives authCode "a=b".
            // Pairs with no '=' are skipped.
            int i = pair.indexOf('=');
            if (i < 0) continue;
            String key = pair.substring(0, i);
            String value = pair.substring(i + 1);
            // The length check stops a lone '"', which both starts and ends with a quote, from
            // reaching substring(1, 0) and throwing.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // Any other key is ignored, and a repeated key keeps its last value.
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
