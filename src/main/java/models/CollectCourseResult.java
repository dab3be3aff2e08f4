/*
 * fastjson model for a reply with only a message and a success flag.
 */
package models;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

@JSONType
public class CollectCourseResult {
    @JSONField(name = "message")
    public String message;
    @JSONField(name = "success")
    public boolean success;
}
