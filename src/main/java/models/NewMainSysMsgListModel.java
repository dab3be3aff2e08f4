/*
 * Holds the parsed response for the newest system message. The entity carries a group name and a
 * single eduMessage, which has a read flag, a date and a content string. Every field is private
 * and has only a getter, so no code in this class sets anything. Values can arrive only through
 * reflection-based deserialization into the nested beans.
 */
package models;

/**
 * 最新的一条系统消息
 */
public class NewMainSysMsgListModel {
    /**
     * success : true
     * entity : {"name":"系统消息","eduMessage":{"isRead":0,"createDate":"","content":""}}
     * isRead : 0未读
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private String name;
        private EduMessageBean eduMessage;

        public String getName() {
            return name;
        }

        public EduMessageBean getEduMessage() {
            return eduMessage;
        }

        public static class EduMessageBean {
            private int isRead;
            private String createDate;
            private String content;

            public int getIsRead() {
                return isRead;
            }

            public String getCreateDate() {
                return createDate;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
