/*
 * Response shape whose entity is an untyped Object, next to a success flag and a message.
 */
package models;

/**
 * 状态结果
 */

public class StatusResult {
    public Object entity;
    public boolean success;
    public String message;
}
