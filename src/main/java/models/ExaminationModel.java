/*
 * Holds the exam-news reply: entity wraps artList, and each ArtListBean carries one article's
 * title, time, summary, image address and link as strings. There are no setters or constructors,
 * so every field stays null unless something fills it by reflection, as a JSON mapper does when it
 * matches field names to the keys in the sample.
 */
package models;

import java.util.List;

/**
 * 考试动态
 */
public class ExaminationModel {
    /**
     * success : true
     * entity : {"artList":[{"title":"","time":"","summary":"","imageUrl":"","linkUrl":""}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ArtListBean> artList;

        public List<ArtListBean> getArtList() {
            return artList;
        }

        public static class ArtListBean {
            private String title;
            private String time;
            private String summary;
            private String imageUrl;
            private String linkUrl;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public String getSummary() {
                return summary;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
