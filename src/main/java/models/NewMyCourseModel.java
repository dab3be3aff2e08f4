/*
 * Holds a list of courses, used both for the user's own courses and for a teacher's courses. Each
 * ListBean gives the id, name, logo, teacher, lesson count, subject, enrolment and price. Every
 * field is read through getters only.
 */
package models;

import java.util.List;

/**
 * 我的课程 / 老师的课程
 */
public class NewMyCourseModel {
    /**
     * success : true
     * entity : {"list":[{"id":36,"name":"课程名","logo":"","teacherName":"","total":20,"subjectId":1,"userNum":100,"sourceprice":99.0,"tId":5}]}
     * total : 课程总节数   tId : 讲师id   sourceprice : 价格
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

        public static class ListBean {
            private int id;
            private String name;
            private String logo;
            private String teacherName;
            private int total;
            private int subjectId;
            private int userNum;
            /**
             * A double, so prices such as 99.0 carry binary floating-point error. Adding 0.1 and
             * 0.2, for example, yields 0.30000000000000004 unless the result is formatted.
             */
            private double sourceprice;
            private int tId;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public int getTotal() {
                return total;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getUserNum() {
                return userNum;
            }

            public double getSourceprice() {
                return sourceprice;
            }

            /**
             * The getter is spelled gettId, matching field tId letter for letter. Renaming either
             * one breaks the accessor that callers use.
             */
            public int gettId() {
                return tId;
            }
        }
    }
}
