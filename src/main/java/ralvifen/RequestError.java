/*
 * Pairs an int service code with a Bundle of parameters as a fastjson-annotated value object.
 */
package ralvifen;

import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType
public class RequestError {
    public int mServiceCode;
    public Bundle mParams;

    public RequestError(int serviceCode, Bundle params) {
        mServiceCode = serviceCode;
        mParams = params;
    }
}
