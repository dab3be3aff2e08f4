/*
 * Holds the images the user has already uploaded, each as an int id plus an image address string.
 * Access is through getters only.
 */
package models;

import java.util.List;

/**
 * 已上传的图片（身份证、证书、风采）
 */
public class NewQueryImageModel {
    /**
     * success : true
     * entity : {"list":[{"id":1,"img":"图片地址"}]}
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String img;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
