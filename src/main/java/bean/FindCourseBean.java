/*
 * Models a subject-category response whose entity is a list of categories, each with a name, an
 * image and child subjects that carry a subjectId and a name.
 */
package bean;

import java.util.List;

/**
 * 找课程：科目分类及其子科目
 */
public class FindCourseBean {

    /**
     * Unlike the beans whose entity is one object, entity here is a JSON array, so it is read as a
     * List.
     */
    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String subjectName;
        private String image;
        private List<ChildSubjectListBean> childSubjectList;

        public String getSubjectName() {
            return subjectName;
        }

        public String getImage() {
            return image;
        }

        public List<ChildSubjectListBean> getChildSubjectList() {
            return childSubjectList;
        }

        public static class ChildSubjectListBean {

            private int subjectId;
            private String subjectName;

            public int getSubjectId() {
                return subjectId;
            }

            public String getSubjectName() {
                return subjectName;
            }
        }
    }
}
