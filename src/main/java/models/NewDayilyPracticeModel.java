/*
 * Holds the daily-practice reply, whose only value is entity.artUrl; it stays null unless filled.
 */
package models;

/**
 * 每日一练：文章地址
 */
public class NewDayilyPracticeModel {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String artUrl;

        public String getArtUrl() {
            return artUrl;
        }
    }
}
