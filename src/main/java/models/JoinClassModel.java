/*
 * Holds the enrol-course reply. Its EntityBean implements Parcelable, so the course name, teacher
 * name, price and image can be put into an Intent or Bundle. The parcel form is four strings:
 * writeToParcel writes them, and CREATOR reads them back through the Parcel constructor.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报名课程，entity 作为 "payCourse" 传给支付页
 */
public class JoinClassModel {
    /**
     * success : true
     * entity : {"cname":"课程名","tname":"讲师名","currentPrice":"99.00","couresImage":"课程图片"}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean implements Parcelable {
        private String cname;
        private String tname;
        private String currentPrice;
        private String couresImage;

        public String getCname() {
            return cname;
        }

        public String getTname() {
            return tname;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public String getCouresImage() {
            return couresImage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is the wire format, so the Parcel constructor must read cname,
            // tname, currentPrice and couresImage in this same order; because all four are
            // strings, a swapped pair would raise no error and would swap the values without
            // notice.
            dest.writeString(this.cname);
            dest.writeString(this.tname);
            dest.writeString(this.currentPrice);
            dest.writeString(this.couresImage);
        }

        public EntityBean() {
        }

        protected EntityBean(Parcel in) {
            this.cname = in.readString();
            this.tname = in.readString();
            this.currentPrice = in.readString();
            this.couresImage = in.readString();
        }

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
