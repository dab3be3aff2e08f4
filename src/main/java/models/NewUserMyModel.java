/*
 * Holds the "my" page summary: accumulated income as a double, share count and user level as ints.
 * There are getters only.
 */
package models;

/**
 * "我的"页面：累计收益、分享人数、用户等级
 */
public class NewUserMyModel {
    /**
     * success : true
     * entity : {"income":12.5,"share":3,"userlevel":1}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private double income;
        private int share;
        private int userlevel;

        public double getIncome() {
            return income;
        }

        public int getShare() {
            return share;
        }

        public int getUserlevel() {
            return userlevel;
        }
    }
}
