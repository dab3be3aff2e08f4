/*
 * Base xUtils string callback that leaves onSuccess and onError abstract and makes cancellation
 * and finish no-ops.
 */
package http;

import org.xutils.common.Callback;

/**
 * 网络请求回调
 */
public abstract class SimpleStringCallback implements Callback.CommonCallback<String> {


    @Override
    public abstract void onError(Throwable ex, boolean isOnCallback);

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }


    @Override
    public void onFinished() {

    }

    @Override
    public abstract void onSuccess(String result);
}
