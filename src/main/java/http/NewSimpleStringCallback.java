/*
 * Narrows the xUtils string callback to two outcomes that subclasses implement: onSuccessful and
 * onErrorState. onSuccess parses the body as JSON and uses its "success" flag to choose between
 * them, and transport failures from onError also go to onErrorState.
 */
package http;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回调
 */
public abstract class NewSimpleStringCallback extends SimpleStringCallback {

    /**
     * Shared text passed to onErrorState for an empty body, unparsable JSON or a false success
     * flag.
     */
    private static final String error = "数据加载失败！";

    @Override
    public void onSuccess(String result) {
        Log.e("NewSimpleStringCallback","=================="+result);
        // Null counts as empty too, so a missing body never reaches the JSON parser.
        if (TextUtils.isEmpty(result)){
            onErrorState(error);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optBoolean gives false when the key is missing, so such replies fail; for
                // example {"success":true} reaches onSuccessful with the raw, unparsed string.
                if (jsonObject.optBoolean("success")){
                    onSuccessful(result);
                } else {
                    onErrorState(error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onErrorState(error);
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The message may be null, since getMessage returns null for exceptions built without one.
        onErrorState(ex.getMessage());
    }

    /**
     * 接口加载失败
     * @param result ：错误信息
     */
    public abstract void onErrorState(String result);

    /**
     * 接口逻辑处理
     * @param result ：后台返回数据处理
     */
    public abstract void onSuccessful(String result);
}
