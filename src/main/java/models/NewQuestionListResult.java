/*
 * Holds the user's favourite questions, each with an id and the question text.
 */
package models;

import java.util.ArrayList;

/**
 * 收藏的题目列表
 */
public class NewQuestionListResult {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        /**
         * Typed as ArrayList rather than List, so the getter hands out a mutable ArrayList that
         * can go straight to APIs requiring that concrete type.
         */
        private ArrayList<QueryQuestionListBean> queryQuestionList;

        public ArrayList<QueryQuestionListBean> getQueryQuestionList() {
            return queryQuestionList;
        }

        public static class QueryQuestionListBean {

            private int id;
            private String qstContent;

            public int getId() {
                return id;
            }

            public String getQstContent() {
                return qstContent;
            }
        }
    }
}
