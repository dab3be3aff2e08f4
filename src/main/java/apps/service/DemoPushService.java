/*
 * A started-only Service: onBind returns null, so clients cannot bind to it and get no IBinder.
 */
package apps.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务：PushManager.initialize 传入的服务类（清单中注册），不提供绑定。
 */
public class DemoPushService extends Service {
    public static final String TAG = "DemoPushService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
