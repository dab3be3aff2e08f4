/*
 * Holds the course-detail reply: entity.course carries the price, avgLevel, learner count,
 * enrolment flag and teacher list, and entity.stuList carries learner avatars. Only
 * TeacherListBean is Parcelable, so a single teacher can go into an Intent or Bundle without the
 * rest of the reply. subjectID is the one value written after parsing, through its setter;
 * everything else is read-only.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情：课程信息、讲师、学员
 */
public class NewCourseIntroductionModel {
    /**
     * success : true
     * entity : {"course":{"courseId":36,"name":"","currentPrice":"99.00","avgLevel":4.5,"userNum":100,"title":"课程简介","exist":false,
     * "teacherList":[{"id":5,"uId":"12","name":"","career":"","picPath":""}]},"stuList":[{"avatar":""}]}
     * exist : 当前用户是否已报名   id : 讲师id   uId : 讲师的用户id
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private CourseBean course;
        private List<StuListBean> stuList;

        public CourseBean getCourse() {
            return course;
        }

        public List<StuListBean> getStuList() {
            return stuList;
        }

        public static class CourseBean {
            private int courseId;
            private String name;
            private String currentPrice;
            /**
             * A double, e.g. 4.5 in the sample, that reads 0.0 when missing; userNum likewise
             * reads 0.
             */
            private double avgLevel;
            private int userNum;
            private String title;
            /**
             * Reads false both when the user has not enrolled and when the key is absent, so those
             * two cases cannot be told apart here.
             */
            private boolean exist;
            /**
             * Declared as ArrayList rather than List, which matches Bundle.putParcelableArrayList
             * and Intent.putParcelableArrayListExtra, since both take an ArrayList of Parcelable
             * items.
             */
            private ArrayList<TeacherListBean> teacherList;
            /**
             * 不来自服务器，由页面设置
             */
            private int subjectID;

            public int getCourseId() {
                return courseId;
            }

            public String getName() {
                return name;
            }

            public String getCurrentPrice() {
                return currentPrice;
            }

            public double getAvgLevel() {
                return avgLevel;
            }

            public int getUserNum() {
                return userNum;
            }

            public String getTitle() {
                return title;
            }

            public boolean getExist() {
                return exist;
            }

            public ArrayList<TeacherListBean> getTeacherList() {
                return teacherList;
            }

            public int getSubjectID() {
                return subjectID;
            }

            public void setSubjectID(int subjectID) {
                this.subjectID = subjectID;
            }

            public static class TeacherListBean implements Parcelable {
                private int id;
                /**
                 * A string even though id is an int; in the sample, id 5 and uId "12" are
                 * different values for the same teacher, so the two must not be swapped.
                 */
                private String uId;
                private String name;
                private String career;
                private String picPath;

                public int getId() {
                    return id;
                }

                public String getuId() {
                    return uId;
                }

                public String getName() {
                    return name;
                }

                public String getCareer() {
                    return career;
                }

                public String getPicPath() {
                    return picPath;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The parcel layout is one int followed by four strings. The Parcel
                    // constructor below reads them in exactly this order, so reading uId with
                    // readInt or skipping a field would shift every later value.
                    dest.writeInt(this.id);
                    dest.writeString(this.uId);
                    dest.writeString(this.name);
                    dest.writeString(this.career);
                    dest.writeString(this.picPath);
                }

                public TeacherListBean() {
                }

                protected TeacherListBean(Parcel in) {
                    this.id = in.readInt();
                    this.uId = in.readString();
                    this.name = in.readString();
                    this.career = in.readString();
                    this.picPath = in.readString();
                }

                public static final Creator<TeacherListBean> CREATOR = new Creator<TeacherListBean>() {
                    @Override
                    public TeacherListBean createFromParcel(Parcel source) {
                        return new TeacherListBean(source);
                    }

                    @Override
                    public TeacherListBean[] newArray(int size) {
                        return new TeacherListBean[size];
                    }
                };
            }
        }

        public static class StuListBean {
            /**
             * Each learner is reduced to one avatar string, and the list length is how many
             * avatars the reply carried.
             */
            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
