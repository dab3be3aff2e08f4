/*
 * Holds the share-link reply; entity.url is its only value, and both entity and url stay null
 * unless filled.
 */
package models;

/**
 * 分享链接
 */
public class FriendShareModel {
    /**
     * success : true
     * entity : {"url":"http://..."}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
