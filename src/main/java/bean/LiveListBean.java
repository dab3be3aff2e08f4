/*
 * Models a live-stream list: entity holds vlList, with one row per stream giving its id, title,
 * teacher, logo, start and end times, reservation state and purchase role. All fields are read
 * through getters, and num is the only one that can be changed afterwards.
 */
package bean;

import java.util.List;

/**
 * 直播列表；num 为 1 表示已预约，videoRole 为 0 表示未购买
 */
public class LiveListBean {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<VlListBean> vlList;

        public List<VlListBean> getVlList() {
            return vlList;
        }

        public static class VlListBean {

            private int id;
            private String title;
            private String teacherName;
            private String logo;
            /**
             * Times stay as raw strings; nothing here parses or formats them.
             */
            private String liveTime;
            private String endTime;
            private int num;
            private int videoRole;

            public int getId() {
                return id;
            }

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

            public int getNum() {
                return num;
            }

            /**
             * Lets a row's reservation state change in place, for example to 1 once it is
             * reserved, so the list can refresh that row without reloading.
             */
            public void setNum(int num) {
                this.num = num;
            }

            public int getVideoRole() {
                return videoRole;
            }
        }
    }
}
