/*
 * Holds the comments on one topic, each with an avatar, user name, time and text. There are
 * getters only.
 */
package models;

import java.util.List;

/**
 * 话题评论列表
 */
public class NewTopicCommentsModel {
    /**
     * success : true
     * entity : {"list":[{"avatar":"","userName":"","createTime":"","content":""}]}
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
            private String avatar;
            private String userName;
            private String createTime;
            private String content;

            public String getAvatar() {
                return avatar;
            }

            public String getUserName() {
                return userName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
