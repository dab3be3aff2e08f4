/*
 * Holds a class's student roster, each student with an id, a mute flag, a name and an avatar. The
 * mute flag is the only field with a setter.
 */
package models;

import java.util.List;

/**
 * 班级学员
 */
public class NewStudentsModel {
    /**
     * success : true
     * entity : {"stuList":[{"id":1,"gag":0,"realName":"","avatar":""}]}
     * gag : 1已禁言 0未禁言
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<StuListBean> stuList;

        public List<StuListBean> getStuList() {
            return stuList;
        }

        public static class StuListBean {
            private int id;
            private int gag;
            private String realName;
            private String avatar;

            public int getId() {
                return id;
            }

            public int getGag() {
                return gag;
            }

            /**
             * Lets a row's mute state change in place, so any list holding this object sees the
             * new value without being rebuilt.
             */
            public void setGag(int gag) {
                this.gag = gag;
            }

            public String getRealName() {
                return realName;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
