/*
 * Models the course page response: entity holds three lists, namely categories with child
 * subjects, trial courses and trial subjects. Every field is private with only a getter, and the
 * names follow the JSON keys in the sample above.
 */
package models;

import java.util.List;

/**
 * 课程页：分类列表、试听课程、试听分类
 */
public class CourseModel {
    /**
     * success : true
     * entity : {"list":[{"subjectName":"","image":"","hot":1,"childSubjectList":[{"subjectId":2,"subjectName":""}]}],
     * "courseList":[{"logo":"","listenName":"","title":"","teacherList":["讲师名"],"url":""}],
     * "sublist":[{"subjectId":1,"subjectName":""}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ListBean> list;
        /**
         * Trial courses, each with a logo, two name strings, a teacher list and a link url.
         */
        private List<CourseListBean> courseList;
        /**
         * The field is spelled sublist to match the JSON key, although its class is named
         * SubListBean.
         */
        private List<SubListBean> sublist;

        public List<ListBean> getList() {
            return list;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        public List<SubListBean> getSublist() {
            return sublist;
        }

        /**
         * 课程分类  hot:1显示"热"
         */
        public static class ListBean {
            private String subjectName;
            private String image;
            /**
             * An int flag, so test hot == 1; other values such as 0 mean no "hot" label.
             */
            private int hot;
            private List<ChildSubjectListBean> childSubjectList;

            public String getSubjectName() {
                return subjectName;
            }

            public String getImage() {
                return image;
            }

            public int getHot() {
                return hot;
            }

            public List<ChildSubjectListBean> getChildSubjectList() {
                return childSubjectList;
            }

            /**
             * 子分类，选中后按 subjectId 打开课程
             */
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

        /**
         * 试听课程
         */
        public static class CourseListBean {
            private String logo;
            private String listenName;
            private String title;
            /**
             * Teacher names arrive as a list of plain strings, so showing several needs joining,
             * for example into "A, B".
             */
            private List<String> teacherList;
            private String url;

            public String getLogo() {
                return logo;
            }

            public String getListenName() {
                return listenName;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getTeacherList() {
                return teacherList;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * 试听分类
         */
        public static class SubListBean {
            /**
             * It has the same subjectId and subjectName shape as ChildSubjectListBean but is a
             * separate class, so neither can be used in place of the other.
             */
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
