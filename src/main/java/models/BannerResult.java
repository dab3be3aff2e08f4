/*
 * Models the home banner response, keeping only entity and its list of slides; success and message
 * in the sample have no fields and are dropped. Each slide carries a title, a page to open and an
 * image address.
 */
package models;

import java.util.List;

/**
 * 首页轮播图
 */
public class BannerResult {
    /**
     * success : true
     * message : OK
     * entity : {"indexCenterBanner":[{"title":"...","hrefUrl":"http://...","imagesUrl":"/images/..."}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<IndexCenterBannerBean> indexCenterBanner;

        public List<IndexCenterBannerBean> getIndexCenterBanner() {
            return indexCenterBanner;
        }

        public static class IndexCenterBannerBean {
            /**
             * title : 标题
             * hrefUrl : 点击打开的网页
             * imagesUrl : 图片地址
             */
            private String title;
            private String hrefUrl;
            /**
             * The sample gives a path beginning with /images/ rather than a full address, unlike
             * hrefUrl.
             */
            private String imagesUrl;

            public String getTitle() {
                return title;
            }

            public String getHrefUrl() {
                return hrefUrl;
            }

            public String getImagesUrl() {
                return imagesUrl;
            }
        }
    }
}
