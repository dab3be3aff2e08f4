/*
 * Holds the topic list. Each ListBean is Parcelable, so a single topic can be passed as a Parcel
 * and rebuilt. writeToParcel and the protected Parcel constructor must agree on field order and
 * type. CREATOR is the entry point Android uses for rebuilding.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 话题列表
 */
public class NewTopicModel {
    /**
     * success : true
     * entity : {"list":[{"id":1,"avatar":"","userName":"","title":"","createTime":"","replyNum":"3","num":12,"content":"文字[图片地址,宽,高]"}]}
     * num : 阅读人数   replyNum : 回答数
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Parcelable {
            private int id;
            private String avatar;
            private String userName;
            private String title;
            private String createTime;
            /**
             * Reply count kept as a String, while the read count num is an int. That is why the
             * two are written with writeString and writeInt respectively.
             */
            private String replyNum;
            private int num;
            private String content;

            public int getId() {
                return id;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUserName() {
                return userName;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getReplyNum() {
                return replyNum;
            }

            public int getNum() {
                return num;
            }

            public String getContent() {
                return content;
            }

            @Override
            public int describeContents() {
                // Returns 0 since no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order is id, avatar, userName, title, createTime, replyNum, num, content, mixing
                // writeInt and writeString. The constructor below must mirror both the order and
                // the method types, or reads shift and mis-type the values.
                dest.writeInt(this.id);
                dest.writeString(this.avatar);
                dest.writeString(this.userName);
                dest.writeString(this.title);
                dest.writeString(this.createTime);
                dest.writeString(this.replyNum);
                dest.writeInt(this.num);
                dest.writeString(this.content);
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's implicit no-argument
             * constructor.
             */
            public ListBean() {
            }

            /**
             * Reads back in the order writeToParcel wrote. Null strings come back as null.
             */
            protected ListBean(Parcel in) {
                this.id = in.readInt();
                this.avatar = in.readString();
                this.userName = in.readString();
                this.title = in.readString();
                this.createTime = in.readString();
                this.replyNum = in.readString();
                this.num = in.readInt();
                this.content = in.readString();
            }

            /**
             * Android looks this field up by the name CREATOR, so the name and the static modifier
             * must not change.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel source) {
                    return new ListBean(source);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
