/*
 * Models a replay-list response: a success flag and, under entity, vlList rows with a title,
 * teacher, logo, times, play type, video address, content and external link, all strings read
 * through getters.
 */
package bean;

import java.util.List;

/**
 * 直播回放列表；bfType 为 "2" 且有 videourl 时应用内播放，否则打开 outlink
 */
public class VedioBackPlayBean {

    private boolean success;
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<VlListBean> vlList;

        public List<VlListBean> getVlList() {
            return vlList;
        }

        public static class VlListBean {

            private String title;
            private String teacherName;
            private String logo;
            /**
             * Times are plain strings; nothing here parses them.
             */
            private String liveTime;
            private String endTime;
            /**
             * Stored as a string, so test it with "2".equals(bfType); a row with bfType "2" but a
             * null or empty videourl still takes the outlink branch.
             */
            private String bfType;
            private String videourl;
            private String content;
            private String outlink;

            public String getTitle() {
                return title;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getLogo() {
                return logo;
            }

            public String getLiveTime() {
                return liveTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getBfType() {
                return bfType;
            }

            public String getVideourl() {
                return videourl;
            }

            public String getContent() {
                return content;
            }

            public String getOutlink() {
                return outlink;
            }
        }
    }
}
