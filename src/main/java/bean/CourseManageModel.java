/*
 * Nests a class-list response as entity, then list, then rows of ListBean, each carrying id, name,
 * logo, user count, price, subject id and tId. Every field is private with only a getter, so the
 * values come from whatever fills the fields directly.
 */
package bean;

import java.util.List;

/**
 * 班级管理：我的班级列表
 */
public class CourseManageModel {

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
            private int userNum;
            private double sourceprice;
            private int subjectId;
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

            public int getUserNum() {
                return userNum;
            }

            /**
             * Stored as a double, so prices keep decimals but are subject to binary rounding; for
             * example, 0.1 plus 0.2 is not exactly 0.3.
             */
            public double getSourceprice() {
                return sourceprice;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getTId() {
                return tId;
            }
        }
    }
}
