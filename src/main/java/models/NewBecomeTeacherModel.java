/*
 * Plain mutable row holder filled through its setters. Each field stays null or 0 until its setter
 * runs, and drawable holds an int handle for the row's icon.
 */
package models;

/**
 * 成为老师页面的一行：标题、说明、图标
 */
public class NewBecomeTeacherModel {
    private String title;
    private String content;
    private int drawable;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
