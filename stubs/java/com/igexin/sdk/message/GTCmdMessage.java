// Stand-in for the Getui push SDK's com.igexin.sdk.message.GTCmdMessage: a command's result,
// its serial number and result code ("0" = success).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final String sn;
    private final String code;

    public GTCmdMessage(String sn, String code) {
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
