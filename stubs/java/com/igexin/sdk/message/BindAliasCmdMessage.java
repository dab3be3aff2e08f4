// Stand-in for the Getui push SDK's com.igexin.sdk.message.BindAliasCmdMessage.
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    public BindAliasCmdMessage(String sn, String code) {
        super(sn, code);
    }
}
