/*
 * Read-only success flag and message; there are no setters, so values come only from filling the
 * fields.
 */
package bean;

/**
 * 通用结果：只有成功标志和消息
 */
public class CommonBean {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
