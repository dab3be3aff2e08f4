/*
 * Models a subject-label response: entity holds the full subject list and checkList, the ids
 * already chosen.
 */
package bean;

import java.util.List;

/**
 * 标签（科目）列表，checkList 是用户已选科目的 id
 */
public class Label {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<ListBean> list;
        /**
         * Ids here are strings while ListBean.id is an int, so matching a row needs a conversion;
         * for example, String.valueOf(3) equals "3".
         */
        private List<String> checkList;

        public List<ListBean> getList() {
            return list;
        }

        public List<String> getCheckList() {
            return checkList;
        }

        public static class ListBean {

            private int id;
            private String subjectName;

            public int getId() {
                return id;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
