/*
 * Holds the list of referred friends. Here entity is a top-level array, and each EntityBean is
 * Parcelable so that one friend can be passed as a Parcel. writeToParcel and the Parcel
 * constructor share one field order, and CREATOR rebuilds instances from it.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分享的好友列表，entity 为数组
 */
public class ShareFriendsModel {
    /**
     * success : true
     * entity : [{"id":1,"nickname":"","avatar":"","mobile":"","createdate":""}]
     */

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean implements Parcelable {
        private int id;
        private String nickname;
        private String avatar;
        private String mobile;
        private String createdate;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCreatedate() {
            return createdate;
        }

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the int id first, then nickname, avatar, mobile and createdate. The
            // constructor below reads in this same order, so both sides must change together.
            dest.writeInt(this.id);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
            dest.writeString(this.mobile);
            dest.writeString(this.createdate);
        }

        /**
         * Declaring the Parcel constructor removes the implicit default constructor, so this
         * restores no-argument construction.
         */
        public EntityBean() {
        }

        /**
         * Mirrors writeToParcel field for field; a null string written there comes back as null.
         */
        protected EntityBean(Parcel in) {
            this.id = in.readInt();
            this.nickname = in.readString();
            this.avatar = in.readString();
            this.mobile = in.readString();
            this.createdate = in.readString();
        }

        /**
         * Android reflects on this exact name when unparceling, so it must stay a public static
         * field named CREATOR.
         */
        public static final Creator<EntityBean> CREATOR = new Creator<EntityBean>() {
            @Override
            public EntityBean createFromParcel(Parcel source) {
                return new EntityBean(source);
            }

            @Override
            public EntityBean[] newArray(int size) {
                return new EntityBean[size];
            }
        };
    }
}
