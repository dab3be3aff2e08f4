// Stand-in for the Getui push SDK's com.igexin.sdk.message.UnBindAliasCmdMessage.
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    public UnBindAliasCmdMessage(String sn, String code) {
        super(sn, code);
    }
}
