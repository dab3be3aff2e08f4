/*
 * Holds course or teacher reviews: replyList has the reviews sent in this reply, and
 * page.totalResultSize is a separate total taken from the page object. Comparing the loaded count
 * with that total shows whether more reviews exist.
 */
package models;

import java.util.List;

/**
 * 课程 / 讲师评价
 */
public class NewEvaluationModel {
    /**
     * success : true
     * entity : {"replyList":[{"userName":"","replyTime":"2019-10-09 10:00:00.0","content":"","level":4.0,"avatar":""}],"page":{"totalResultSize":1}}
     * level : 评分
     */

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {
        private List<ReplyListBean> replyList;
        private PageBean page;

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public PageBean getPage() {
            return page;
        }

        public static class ReplyListBean {
            private String userName;
            /**
             * Kept as a raw string. The sample ends in a fractional-seconds part, so a parser
             * needs a pattern that matches it or must trim it first.
             */
            private String replyTime;
            private String content;
            /**
             * A double such as 4.0 that reads 0.0 when absent.
             */
            private double level;
            private String avatar;

            public String getUserName() {
                return userName;
            }

            public String getReplyTime() {
                return replyTime;
            }

            public String getContent() {
                return content;
            }

            public double getLevel() {
                return level;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class PageBean {
            private int totalResultSize;

            public int getTotalResultSize() {
                return totalResultSize;
            }
        }
    }
}
