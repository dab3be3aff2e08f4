/*
 * Bean-style model for a paged course list reply, filled through setters: a message, a success
 * flag, and an entity holding totalPage, sum and a list of courses. Unlike the annotated models
 * beside it, it carries no JSON annotations, so reply keys must match the property names as
 * spelled, including page_buycount.
 */
package models;

import java.math.BigDecimal;
import java.util.List;

public class CourseListResult {
    /**
     * message : OK
     * success : true
     * entity : {"courseList":[{"courseId":36,"title":"一个tec的测试问题","name":"课程","currentPrice":0,"userNum":4836,"total":4836,"page_buycount":1,"teacherList":[],"subjectList":["计算机"]}],"totalPage":(最大页码),"sum":(总条数)}
     */

    private String message;
    /**
     * This is read through getSuccess rather than isSuccess, and stays false when never set.
     */
    private boolean success;
    /**
     * This is null until setEntity runs, so getEntity().getCourseList() can fail on a reply
     * without an entity.
     */
    private EntityBean entity;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        /**
         * courseList : [{"courseId":36,"title":"一个tec的测试问题","name":"课程","currentPrice":0,"userNum":4836,"total":4836,"page_buycount":1,"teacherList":[],"subjectList":["计算机"]}]
         * totalPage : 1
         * sum : 10
         */

        private int totalPage;
        /**
         * In the sample, sum 10 fits on totalPage 1, so sum counts entries across all pages rather
         * than on one page.
         */
        private int sum;
        /**
         * getCourseList returns this same list object with no copy, so changes made through it
         * change the model.
         */
        private List<CourseListBean> courseList;

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public void setCourseList(List<CourseListBean> courseList) {
            this.courseList = courseList;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public int getSum() {
            return sum;
        }

        public void setSum(int sum) {
            this.sum = sum;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        /**
         * One course entry; its properties mirror the sample keys, plus logo.
         */
        public static class CourseListBean {
            /**
             * courseId : 36
             * title : 一个tec的测试问题
             * name : 课程
             * currentPrice : 0
             * userNum : 4836
             * total : 4836
             * page_buycount : 1
             * teacherList : []
             * subjectList : ["计算机"]
             */

            private int courseId;
            /**
             * Logo does not appear in the sample JSON and stays null unless set.
             */
            private String logo;
            private String title;
            private String name;
            /**
             * BigDecimal keeps prices exact; compare values with compareTo, because equals also
             * checks scale, so 0 and 0.00 are not equal under equals.
             */
            private BigDecimal currentPrice;
            private int userNum;
            private int total;
            /**
             * The underscore matches the sample's page_buycount key.
             */
            private int page_buycount;
            /**
             * Both are lists of plain strings; the sample shows teacherList arriving empty and
             * subjectList with one entry.
             */
            private List<String> teacherList;
            private List<String> subjectList;

            public void setTotal(int total) {
                this.total = total;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUserNum(int userNum) {
                this.userNum = userNum;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCurrentPrice(BigDecimal currentPrice) {
                this.currentPrice = currentPrice;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public void setPage_buycount(int page_buycount) {
                this.page_buycount = page_buycount;
            }

            public void setTeacherList(List<String> teacherList) {
                this.teacherList = teacherList;
            }

            public void setSubjectList(List<String> subjectList) {
                this.subjectList = subjectList;
            }

            public int getTotal() {
                return total;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public int getUserNum() {
                return userNum;
            }

            public String getName() {
                return name;
            }

            public BigDecimal getCurrentPrice() {
                return currentPrice;
            }

            public int getCourseId() {
                return courseId;
            }

            public int getPage_buycount() {
                return page_buycount;
            }

            public List<String> getTeacherList() {
                return teacherList;
            }

            public List<String> getSubjectList() {
                return subjectList;
            }
        }
    }
}
