/*
 * Holds the subject tree. Here entity is a list of top-level subjects, each with its child
 * subjects. Children also carry a mutable check flag. Apart from that flag, everything is
 * read-only after deserialization.
 */
package models;

import java.util.List;

/**
 * 科目列表及子科目；check 只在客户端用于标记选中的子科目
 */
public class NewSubjectListModel {

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private int subjectId;
        private String subjectName;
        private List<ChildSubjectListBean> childSubjectList;

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }

        public static class ChildSubjectListBean {

            private int subjectId;
            private String subjectName;
            /**
             * Starts false on each new object. Because setCheck mutates the same instance, every
             * list or adapter that shares the object sees the change.
             */
            private boolean check;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
