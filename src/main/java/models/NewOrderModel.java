/*
 * Holds the user's order list. Each OrderListBean is Parcelable, so a single order can be
 * flattened into an Android Parcel and rebuilt elsewhere. writeToParcel and the Parcel constructor
 * form a matched pair that must keep the same field order. CREATOR is the entry point Android uses
 * to rebuild the bean.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 我的订单
 */
public class NewOrderModel {
    /**
     * success : true
     * entity : {"orderList":[{"id":1,"courseId":36,"status":1,"name":"课程名","tname":"讲师名","amountPaid":"99.00","createTime":"2019-10-09 10:00:00","logo":""}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<OrderListBean> orderList;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        /**
         * status : 1待付款 2已付款 3已退款 4已取消
         */
        public static class OrderListBean implements Parcelable {
            private int id;
            private int courseId;
            private int status;
            private String name;
            private String tname;
            /**
             * The amount is stored as a String such as "99.00", not as a number, so arithmetic on
             * it needs parsing first.
             */
            private String amountPaid;
            private String createTime;
            private String logo;

            public int getId() {
                return id;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getTname() {
                return tname;
            }

            public String getAmountPaid() {
                return amountPaid;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLogo() {
                return logo;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no field is a file descriptor, and a file descriptor is the
                // only special content this flag reports.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes id, courseId and status as ints, then the five strings in this order. The
                // Parcel constructor must read in exactly the same sequence, otherwise values land
                // in the wrong fields.
                dest.writeInt(this.id);
                dest.writeInt(this.courseId);
                dest.writeInt(this.status);
                dest.writeString(this.name);
                dest.writeString(this.tname);
                dest.writeString(this.amountPaid);
                dest.writeString(this.createTime);
                dest.writeString(this.logo);
            }

            /**
             * Declaring the Parcel constructor removes Java's implicit default constructor, so
             * this empty one keeps no-argument construction available.
             */
            public OrderListBean() {
            }

            /**
             * readString gives back null wherever null was written, so missing strings survive the
             * round trip as null.
             */
            protected OrderListBean(Parcel in) {
                this.id = in.readInt();
                this.courseId = in.readInt();
                this.status = in.readInt();
                this.name = in.readString();
                this.tname = in.readString();
                this.amountPaid = in.readString();
                this.createTime = in.readString();
                this.logo = in.readString();
            }

            /**
             * Android finds this field by its exact name, CREATOR, when unparceling, so it must
             * stay public, static and final under that name.
             */
            public static final Creator<OrderListBean> CREATOR = new Creator<OrderListBean>() {
                @Override
                public OrderListBean createFromParcel(Parcel source) {
                    return new OrderListBean(source);
                }

                @Override
                public OrderListBean[] newArray(int size) {
                    // Only allocates the array; every slot stays null until it is filled.
                    return new OrderListBean[size];
                }
            };
        }
    }
}
