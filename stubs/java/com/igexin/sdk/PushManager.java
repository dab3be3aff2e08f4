// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager. There is no push server here: once
// initialised and given an intent service, it hands that service a client id made on this device
// (a random UUID, kept for the process), answers alias (un)binds at once with success (code "0"),
// and passes it the messages given to sendMessage.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Process;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Context context;
    private GTIntentService service;
    private int sn;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized <T extends Service> void initialize(Context ctx, Class<T> pushService) {
        context = ctx.getApplicationContext();
        hello();
    }

    public synchronized <T extends GTIntentService> void registerPushIntentService(Context ctx, Class<T> intentService) {
        try {
            service = intentService.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        service.attach(ctx.getApplicationContext());
        hello();
    }

    public boolean bindAlias(Context ctx, String alias) {
        return command(new BindAliasCmdMessage(String.valueOf(++sn), "0"));
    }

    public boolean unBindAlias(Context ctx, String alias, boolean isSelf) {
        return command(new UnBindAliasCmdMessage(String.valueOf(++sn), "0"));
    }

    /** Delivers a pushed message (its payload) to the registered intent service; false when none is ready. */
    public synchronized boolean sendMessage(Context ctx, byte[] payload) {
        if (context == null || service == null) return false;
        service.onReceiveMessageData(context, new GTTransmitMessage(payload));
        return true;
    }

    private synchronized boolean command(GTCmdMessage message) {
        if (context == null || service == null) return false;
        service.onReceiveCommandResult(context, message);
        return true;
    }

    private void hello() {
        if (context == null || service == null) return;
        service.onReceiveServicePid(context, Process.myPid());
        service.onReceiveClientId(context, clientId);
        service.onReceiveOnlineState(context, true);
    }
}
