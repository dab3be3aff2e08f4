/*
 * Holds a teacher's detail page: a profile block, a list of subject names and a list of photo
 * entries. Each part is reached through getters on EntityBean, and every nested value is
 * read-only.
 */
package models;

import java.util.List;

/**
 * 讲师详情：简介、领域、风采照片
 */
public class TeacherInfo {
    /**
     * success : true
     * entity : {"teacherInfo":{"name":"","picPath":"","education":"","career":"","userId":"12"},"subjectList":["会计"],"imgList":[{"img":""}]}
     * userId : 讲师的用户id（字符串）
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private TeacherInfoBean teacherInfo;
        /**
         * Plain subject names as Strings, unlike the other lists here, which hold beans.
         */
        private List<String> subjectList;
        private List<ImgListBean> imgList;

        public TeacherInfoBean getTeacherInfo() {
            return teacherInfo;
        }

        public List<String> getSubjectList() {
            return subjectList;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public static class TeacherInfoBean {
            private String name;
            private String picPath;
            private String education;
            private String career;
            /**
             * Kept as a String, while teacher ids in TeacherListBean are ints. Converting it with
             * Integer.parseInt throws NumberFormatException on null-free text that is not a
             * number, and a NullPointerException-style failure on null.
             */
            private String userId;

            public String getName() {
                return name;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getEducation() {
                return education;
            }

            public String getCareer() {
                return career;
            }

            public String getUserId() {
                return userId;
            }
        }

        public static class ImgListBean {
            private String img;

            public String getImg() {
                return img;
            }
        }
    }
}
