/*
 * Maps one video play-progress row to the xUtils database table named in @Table. Each @Column
 * binds a field to the column of the same name. Progress and length are long millisecond values.
 * userId, vuid, courseId and isComplete have setters but no getters here, so they are written
 * through this class and read back from the table.
 */
package models;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 视频播放记录（xUtils 数据库表），时间单位毫秒
 */
@Table(name = "video_play_record")
public class VideoPlayRecordInfo {

    /**
     * isId with autoGen lets the database assign the key on insert; before saving, the field holds
     * Java's default 0.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "userId")
    private int userId;

    @Column(name = "vuid")
    private String vuid;

    @Column(name = "courseId")
    private int courseId;

    /**
     * A long, so a two-hour video at 7,200,000 ms fits with room to spare, whereas an int would
     * overflow only past about 596 hours.
     */
    @Column(name = "lastPosition")
    private long lastPosition;

    @Column(name = "videoLength")
    private long videoLength;

    /**
     * The field is isComplete, but its setter is setComplete, following the bean convention for
     * boolean is-prefixed properties.
     */
    @Column(name = "isComplete")
    private boolean isComplete;

    @Column(name = "imageUrl")
    private String imageUrl;

    @Column(name = "title")
    private String title;

    /**
     * Spelled subtitle here and subTitle in VideoInfoParcelable, so copying between the two goes
     * from getSubTitle to setSubtitle.
     */
    @Column(name = "subtitle")
    private String subtitle;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVuid(String vuid) {
        this.vuid = vuid;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public long getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

}
