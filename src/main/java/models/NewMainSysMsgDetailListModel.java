/*
 * Holds either the system-message list or one chat history as entity.list, and the same ListBean
 * also represents messages the client sends itself. Server entries leave the three send fields at
 * 0 or null, while entries created on the device are filled through the setters for content,
 * sender id, avatar and send state.
 */
package models;

import java.util.List;

/**
 * 系统消息列表 / 与某用户的聊天记录
 */
public class NewMainSysMsgDetailListModel {
    /**
     * success : true
     * entity : {"list":[{"createDate":"","content":"","businessId":1,"avatar":"","img":""}]}
     * businessId : 发送者id   img : 图片消息的图片地址
     */

    private boolean success;
    /**
     * Unlike most replies here, success has a field, so callers can check isSuccess() before
     * reading entity.
     */
    private EntityBean entity;

    public boolean isSuccess() {
        return success;
    }

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String createDate;
            private String content;
            private int businessId;
            private String avatar;
            private String img;
            /**
             * 以下为本地发送的消息状态，不来自服务器
             * sendTextStatu / sendImageStatu : 1发送中 2发送失败 3发送成功
             */
            private int sendTextStatu;
            /**
             * Like sendTextStatu, it holds 0 on every parsed entry; 0 is outside the 1–3 codes, so
             * it marks a message that was not sent from this device.
             */
            private int sendImageStatu;
            /**
             * Path of an image being sent, kept apart from img, which holds the server address;
             * img has no setter, so a message built on the device can carry its picture only here.
             */
            private String sendImagePath;

            public String getCreateDate() {
                return createDate;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getBusinessId() {
                return businessId;
            }

            public void setBusinessId(int businessId) {
                this.businessId = businessId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getImg() {
                return img;
            }

            public int getSendTextStatu() {
                return sendTextStatu;
            }

            public void setSendTextStatu(int sendTextStatu) {
                this.sendTextStatu = sendTextStatu;
            }

            public int getSendImageStatu() {
                return sendImageStatu;
            }

            public void setSendImageStatu(int sendImageStatu) {
                this.sendImageStatu = sendImageStatu;
            }

            public String getSendImagePath() {
                return sendImagePath;
            }

            public void setSendImagePath(String sendImagePath) {
                this.sendImagePath = sendImagePath;
            }
        }
    }
}
