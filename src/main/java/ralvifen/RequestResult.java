/*
 * Maps the message, status and timestamp JSON fields via fastjson; isSuccess holds only when
 * status exactly equals "success", so a null status counts as failure.
 */
package ralvifen;

import android.os.Bundle;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

@JSONType
public class RequestResult {

    private static final String SUCCESS = "success";

    @JSONField(name = "message")
    public String mMessage;

    @JSONField(name = "status")
    public String mStatus;

    @JSONField(name = "timestamp")
    public long mTimestamp;

    public int mServiceCode;
    public Bundle mParams;

    public boolean isSuccess() {
        return SUCCESS.equals(mStatus);
    }
}
