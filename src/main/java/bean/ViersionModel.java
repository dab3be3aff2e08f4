/*
 * Models an update check: entity holds the download url, the update notes and the version string.
 */
package bean;

/**
 * 版本更新信息：下载地址、更新说明和版本号（字符串，如 "3.1"）
 */
public class ViersionModel {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private String url;
        private String content;
        /**
         * Compared as text, "3.10" sorts before "3.9", so comparing versions needs each
         * dot-separated part treated as a number.
         */
        private String version;

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getVersion() {
            return version;
        }
    }
}
