/*
 * Holds the older home-screen reply: an image list, recommended teachers, two titled course
 * sections and a single live entry. Each section title is a bare string next to its list, with
 * kcgl heading kcList and ztjz heading ztList, so a screen shows that string above the matching
 * list. ImageListBean, KcListBean and ZtListBean have identical fields but are separate types, and
 * nothing in the reply can be changed once filled.
 */
package models;

import java.util.List;

/**
 * 旧版首页数据
 */
public class NewMainModel {
    /**
     * success : true
     * entity : {"imageList":[{"name":"","imagesUrl":"","courseId":1}],"teaList":[{"id":1,"name":"","education":"","picPath":""}],
     * "kcgl":"课程标题","kcList":[{"name":"","imagesUrl":"","courseId":1}],"ztjz":"专题标题","ztList":[{"name":"","imagesUrl":"","courseId":1}],
     * "vedioLive":{"id":1,"logo":"","liveType":1,"flag":0,"courseUrl":"","num":0,"liveTime":"2019-10-09 10:00:00","endTime":"2019-10-09 11:00:00","title":""}}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ImageListBean> imageList;
        private List<TeaListBean> teaList;
        /**
         * A plain string rather than an object; it is null when absent, as is ztjz.
         */
        private String kcgl;
        private List<KcListBean> kcList;
        private String ztjz;
        private List<ZtListBean> ztList;
        /**
         * A single object, unlike the newer home reply's vedioList, so at most one live entry is
         * carried; it is null when the key is absent.
         */
        private VedioLiveBean vedioLive;

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public List<TeaListBean> getTeaList() {
            return teaList;
        }

        public String getKcgl() {
            return kcgl;
        }

        public List<KcListBean> getKcList() {
            return kcList;
        }

        public String getZtjz() {
            return ztjz;
        }

        public List<ZtListBean> getZtList() {
            return ztList;
        }

        public VedioLiveBean getVedioLive() {
            return vedioLive;
        }

        public static class ImageListBean {
            private String name;
            private String imagesUrl;
            /**
             * Reads 0 when absent, as do the matching courseId fields in KcListBean and
             * ZtListBean.
             */
            private int courseId;

            public String getName() {
                return name;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public int getCourseId() {
                return courseId;
            }
        }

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
         * 课程
         */
        public static class KcListBean {
            private String name;
            private String imagesUrl;
            private int courseId;

            public String getName() {
                return name;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public int getCourseId() {
                return courseId;
            }
        }

        /**
         * 专题
         */
        public static class ZtListBean {
            private String name;
            private String imagesUrl;
            private int courseId;

            public String getName() {
                return name;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }

            public int getCourseId() {
                return courseId;
            }
        }

        /**
         * 直播  num:1已预约  flag:1正在直播
         */
        public static class VedioLiveBean {
            private int id;
            private String logo;
            /**
             * An int whose values are not listed in the codes above; it reads 0 when absent.
             */
            private int liveType;
            private int flag;
            private String courseUrl;
            /**
             * Unlike the newer live bean, num has no setter here, so the reservation mark can only
             * come from the reply.
             */
            private int num;
            /**
             * Times are strings in the sample's yyyy-MM-dd HH:mm:ss form. Because every part is
             * zero-padded and ordered from year down to second, two such strings compare correctly
             * as text, but they must be parsed before they are compared with the clock.
             */
            private String liveTime;
            private String endTime;
            private String title;

            public int getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public int getLiveType() {
                return liveType;
            }

            public int getFlag() {
                return flag;
            }

            public String getCourseUrl() {
                return courseUrl;
            }

            public int getNum() {
                return num;
            }

            public String getLiveTime() {
                return liveTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
