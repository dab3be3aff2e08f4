/*
 * Holds the home-screen reply as one EntityBean with seven independent sections: category images,
 * two banners, a live list, recommended teachers, articles and courses. Each section has its own
 * nested class even where the shapes match, so BanerBean and TcBanerBean, or this ArtListBean and
 * the exam-news one, cannot stand in for each other. Every list or banner stays null when its key
 * is missing, so each section must be checked on its own.
 */
package models;

import java.util.List;

/**
 * 首页数据
 */
public class NewHomeModel {
    /**
     * success : true
     * entity : {"imageList":[{"imagesUrl":"","title":"","courseId":1}],"baner":{"imagesUrl":"","hrefUrl":""},
     * "vedioList":[{"id":1,"logo":"","title":"","liveTime":"2019-10-09 10:00:00","endTime":"2019-10-09 11:00:00","num":0,"flag":0,"videoRole":1,"courseUrl":""}],
     * "teaList":[{"id":1,"name":"","education":"","picPath":""}],
     * "artList":[{"imageUrl":"","title":"","summary":"","time":"","linkUrl":""}],
     * "classList":[{"imagesUrl":"","title":"","name":""}],"tcBaner":{"imagesUrl":"","hrefUrl":""}}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ImageListBean> imageList;
        private BanerBean baner;
        private List<VedioListBean> vedioList;
        private List<TeaListBean> teaList;
        private List<ArtListBean> artList;
        private List<ClassListBean> classList;
        private TcBanerBean tcBaner;

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public BanerBean getBaner() {
            return baner;
        }

        public List<VedioListBean> getVedioList() {
            return vedioList;
        }

        public List<TeaListBean> getTeaList() {
            return teaList;
        }

        public List<ArtListBean> getArtList() {
            return artList;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }

        public TcBanerBean getTcBaner() {
            return tcBaner;
        }

        /**
         * 分类
         */
        public static class ImageListBean {
            private String imagesUrl;
            private String title;
            /**
             * Ties a category image to a course and reads 0 when absent.
             */
            private int courseId;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getTitle() {
                return title;
            }

            public int getCourseId() {
                return courseId;
            }
        }

        /**
         * 申请Banner
         */
        public static class BanerBean {
            private String imagesUrl;
            private String hrefUrl;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getHrefUrl() {
                return hrefUrl;
            }
        }

        /**
         * 直播  num:1已预约  flag:1正在直播  videoRole:1已购买
         */
        public static class VedioListBean {
            private int id;
            private String logo;
            private String title;
            /**
             * liveTime and endTime are plain strings in the sample's yyyy-MM-dd HH:mm:ss form, so
             * they must be parsed before they are compared with the clock. Because every part is
             * zero-padded and ordered from year down to second, two such strings also sort in time
             * order as text.
             */
            private String liveTime;
            private String endTime;
            /**
             * The only field in this reply with a setter, so the client can change the reservation
             * mark locally, for example to 1, without fetching the list again.
             */
            private int num;
            /**
             * flag and videoRole are ints that read 0 when absent, which under the codes above
             * means not live and not bought.
             */
            private int flag;
            private int videoRole;
            private String courseUrl;

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public String getLiveTime() {
                return liveTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getFlag() {
                return flag;
            }

            public int getVideoRole() {
                return videoRole;
            }

            public String getCourseUrl() {
                return courseUrl;
            }
        }

        /**
         * 老师推荐
         */
        public static class TeaListBean {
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

        /**
         * 热门考试
         */
        public static class ArtListBean {
            /**
             * Has the same five string fields as the exam-news article bean in a different order,
             * which does not matter when fields are matched by name.
             */
            private String imageUrl;
            private String title;
            private String summary;
            private String time;
            private String linkUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getTime() {
                return time;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }

        /**
         * 热门课程
         */
        public static class ClassListBean {
            /**
             * Unlike ImageListBean, it carries no course id, so a row holds only text and an image
             * address.
             */
            private String imagesUrl;
            private String title;
            private String name;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * 弹窗Banner
         */
        public static class TcBanerBean {
            /**
             * Same shape as BanerBean. Both fields stay null when the reply has no tcBaner, so
             * check getTcBaner() for null before showing the pop-up.
             */
            private String imagesUrl;
            private String hrefUrl;

            public String getImagesUrl() {
                return imagesUrl;
            }

            public String getHrefUrl() {
                return hrefUrl;
            }
        }
    }
}
