/*
 * Holds one row per conversation for the user message list. Each row carries the other party's
 * name and avatar, the latest content and date, a read flag and the ids needed to open that
 * conversation. Only the row type is Serializable, so a single row can be handed on its own while
 * the wrappers stay local.
 */
package models;

import java.io.Serializable;
import java.util.List;

/**
 * 用户消息列表（每个会话一条）
 */
public class NewMainUserMsgListModel {
    /**
     * success : true
     * entity : {"userList":[{"isRead":0,"realname":"","createDate":"","content":"","avatar":"","start":0,"receiveUserId":2,"businessId":1}]}
     * isRead : 0未读
     * businessId : 发送者id   receiveUserId : 接收者id   start : 会话消息起始位置
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        /**
         * No serialVersionUID is declared, so the runtime derives one from the class structure.
         * Adding, removing or retyping a field changes that value, and rows serialized earlier
         * then fail to deserialize.
         */
        public static class UserListBean implements Serializable {
            private int isRead;
            private String realname;
            private String createDate;
            private String content;
            private String avatar;
            private int start;
            private int receiveUserId;
            private int businessId;

            public int getIsRead() {
                return isRead;
            }

            public String getRealname() {
                return realname;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getContent() {
                return content;
            }

            public String getAvatar() {
                return avatar;
            }

            /**
             * An int offset, so it starts at 0 when the response omits it.
             */
            public int getStart() {
                return start;
            }

            public int getReceiveUserId() {
                return receiveUserId;
            }

            public int getBusinessId() {
                return businessId;
            }
        }
    }
}
