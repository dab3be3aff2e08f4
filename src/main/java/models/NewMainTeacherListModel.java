/*
 * Holds the parsed list of featured teachers from one response. Each teacher is a TeacherListBean
 * with an int id, a name, an education line and a picture path. The class offers getters only, so
 * the data is read-only once it has been deserialized.
 */
package models;

import java.util.List;

/**
 * 名师列表
 */
public class NewMainTeacherListModel {
    /**
     * success : true
     * entity : {"teacherList":[{"id":5,"name":"","education":"","picPath":""}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<TeacherListBean> teacherList;

        /**
         * Nothing in this class initializes the list, so it is null unless the deserializer finds
         * a teacherList value.
         */
        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        public static class TeacherListBean {
            private int id;
            private String name;
            private String education;
            private String picPath;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getEducation() {
                return education;
            }

            public String getPicPath() {
                return picPath;
            }
        }
    }
}
