/*
 * Receives callbacks from the GTIntentService push SDK. An incoming message payload is decoded to
 * text, announced over EventBus as a MessageEventModel, flagged in preferences and handed to the
 * application to show as a notification. The client ID assigned by the SDK is saved in
 * preferences. Two helpers turn bind and unbind alias result codes into localized strings and log
 * them.
 */
package apps.service;

import android.content.Context;
import android.util.Log;

import application.MyApplication;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.projectapp.lichen.R;

import models.MessageEventModel;

import org.greenrobot.eventbus.EventBus;

import util.ConstUtils;
import util.PreferenceUtils;

public class DemoIntentService extends GTIntentService {

    private Context mContext;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        mContext = context;
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // A null payload is only logged; no event, preference or notification is produced for it.
        byte[] payload = msg.getPayload();
        if (payload == null) {
            Log.e("DemoIntentService", "receiver payload = null");
        } else {
            // Bytes are decoded with the platform default charset.
            String data = new String(payload);
            // Subscribers get the event first, then the stored flag is set, so a subscriber
            // reading the preference during the post sees the old value.
            EventBus.getDefault().post(new MessageEventModel(ConstUtils.HAVE_MESSAGE));
            PreferenceUtils.setIntPref(ConstUtils.MESSAG_NUM, ConstUtils.HAVE_MESSAGE);
            MyApplication.getInstance().setNotifition(data);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Stored under ConstUtils.CID so other code can read the client ID from preferences.
        PreferenceUtils.setStringPref(ConstUtils.CID, clientid);
        Log.e("GTIntentService", "onReceiveClientId 示例 -> " + "clientid = " + (clientid));
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    /**
     * Parses the code string with Integer.valueOf, so a null or non-numeric code throws
     * NumberFormatException; listed codes pick a specific string, and any other, e.g. "30004",
     * keeps the unknown-exception string.
     */
    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        String sn = bindAliasCmdMessage.getSn();
        String code = bindAliasCmdMessage.getCode();

        int text = R.string.bind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.bind_alias_success;
                break;
            case 30001:
                text = R.string.bind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.bind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.bind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.bind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.bind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.bind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.bind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
        // getResources resolves the chosen resource ID to its text for the debug log line.
        Log.d("GTIntentService", "bindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }

    /**
     * Same code-to-string mapping as bindAliasResult, using the unbind_ strings, with the same
     * parsing behavior on null or non-numeric codes.
     */
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        String sn = unBindAliasCmdMessage.getSn();
        String code = unBindAliasCmdMessage.getCode();
        int text = R.string.unbind_alias_unknown_exception;
        switch (Integer.valueOf(code)) {
            case 0:
                text = R.string.unbind_alias_success;
                break;
            case 30001:
                text = R.string.unbind_alias_error_frequency;
                break;
            case 30002:
                text = R.string.unbind_alias_error_param_error;
                break;
            case 30003:
                text = R.string.unbind_alias_error_request_filter;
                break;
            case 30005:
                text = R.string.unbind_alias_error_cid_lost;
                break;
            case 30006:
                text = R.string.unbind_alias_error_connect_lost;
                break;
            case 30007:
                text = R.string.unbind_alias_error_alias_invalid;
                break;
            case 30008:
                text = R.string.unbind_alias_error_sn_invalid;
                break;
            default:
                break;
        }
        Log.d("GTIntentService", "unbindAlias result sn = " + sn + ", code = " + code + ", text = " + getResources().getString(text));
    }
}
