/*
 * Minimal reply holder; success reads false and message null unless filled.
 */
package models;

/**
 * 通用结果：成功标志和消息（上传接口在 message 中返回图片路径）
 */
public class NewBaseModel {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
