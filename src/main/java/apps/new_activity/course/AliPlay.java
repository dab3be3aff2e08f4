/*
 * Realm record of one played lesson. AliyunPlayActivity fills every field when playback starts,
 * setting id from the current time in milliseconds so a larger id means a more recent play.
 * Duration is written later, once the player reports it.
 */
package apps.new_activity.course;

import io.realm.RealmObject;

/**
 * 播放过的课时（Realm 对象），"我的课程"按 id 倒序列出；字段与 AliyunPlayActivity 的 intent 参数对应。
 * duration 单位毫秒。
 */
public class AliPlay extends RealmObject {
    private long id;
    private String title;
    /**
     * Saved as an empty string rather than null when the intent had no childName.
     */
    private String childTitle;
    private String teacher;
    private String content;
    private String url;
    private String photo;
    /**
     * Stays 0 until the video is prepared, so a lesson that never loaded carries no length.
     */
    private long duration;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChildTitle() {
        return childTitle;
    }

    public void setChildTitle(String childTitle) {
        this.childTitle = childTitle;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
