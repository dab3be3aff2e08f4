package models;

/**
 * No constructor sets these fields, so all start null.
 */
public class ChatResult {
    //title 头部文字 imagerUrl  图片     summary 文章简介
    public String title;
    public String imagerUrl;
    public String summary;
}
