/*
 * Carries what is needed to play a video and later record its progress: a video id, cover image,
 * titles and course id. It is Parcelable. Its only constructor takes a Parcel, so a new instance
 * comes from CREATOR or from code allowed to call a protected constructor.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 要播放的视频信息，用于写播放记录
 */
public class VideoInfoParcelable implements Parcelable {
    private String vuid;
    private String imageUrl;
    private String title;
    private String subTitle;
    private int courseId;

    public String getVuid() {
        return vuid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCourseId() {
        return courseId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings and then the int courseId. The constructor reads in the same order,
        // so the two methods must change together.
        dest.writeString(this.vuid);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.courseId);
    }

    /**
     * The sole constructor, and it is protected, so outside code cannot build an empty instance
     * directly.
     */
    protected VideoInfoParcelable(Parcel in) {
        this.vuid = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.courseId = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding the object from a Parcel.
     */
    public static final Creator<VideoInfoParcelable> CREATOR = new Creator<VideoInfoParcelable>() {
        @Override
        public VideoInfoParcelable createFromParcel(Parcel source) {
            return new VideoInfoParcelable(source);
        }

        @Override
        public VideoInfoParcelable[] newArray(int size) {
            return new VideoInfoParcelable[size];
        }
    };
}
