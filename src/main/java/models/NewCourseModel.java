/*
 * Holds the course catalogue as one flat list in which chapters and their sections sit side by
 * side, so the reader must group them itself. Each entry also says how it is opened: bfType
 * chooses between videourl and outlink, following the rule below.
 */
package models;

import java.util.List;

/**
 * 课程目录：章(type=1)与其下的小节(parentId=章id)放在同一个数组里
 */
public class NewCourseModel {
    /**
     * success : true
     * message : OK
     * entity : [{"id":5,"parentId":0,"type":1,"courseId":36,"name":"第一章","courseName":"","teacherName":"","title":"","bfType":"2","videourl":"","outlink":""}]
     * bfType : "2"且有videourl时播放视频，否则打开outlink
     */

    private List<EntityBean> entity;

    public List<EntityBean> getEntity() {
        return entity;
    }

    public static class EntityBean {
        private int id;
        /**
         * Links a section to its chapter: for the sample chapter with id 5, every entry whose
         * parentId is 5 belongs under it, and the chapter itself carries 0.
         */
        private int parentId;
        private int type;
        private int courseId;
        private String name;
        private String courseName;
        private String teacherName;
        private String title;
        /**
         * A string, not an int, so compare it with "2".equals(bfType), which also returns false on
         * null.
         */
        private String bfType;
        private String videourl;
        private String outlink;

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public int getType() {
            return type;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTitle() {
            return title;
        }

        public String getBfType() {
            return bfType;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getOutlink() {
            return outlink;
        }
    }
}
