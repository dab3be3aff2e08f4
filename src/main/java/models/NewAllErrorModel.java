/*
 * Holds the wrong-question collection: entity.queryQuestionList lists questions with a type code
 * and content text. The checked flag is the only mutable state, so a delete screen can toggle rows
 * with setChecked and then gather errorQuestionId from the rows whose getChecked() is true.
 */
package models;

import java.util.List;

/**
 * 错题集：id 是题目 id，errorQuestionId 是错题记录 id（删除用）；checked 只在客户端用于删除勾选
 */
public class NewAllErrorModel {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<QueryQuestionListBean> queryQuestionList;

        public List<QueryQuestionListBean> getQueryQuestionList() {
            return queryQuestionList;
        }

        public static class QueryQuestionListBean {

            private int id;
            private int errorQuestionId;
            private int qstType;
            private String qstContent;
            /**
             * Starts false on every parsed row, so nothing is selected until setChecked(true)
             * runs.
             */
            private boolean checked;

            public int getId() {
                return id;
            }

            public int getErrorQuestionId() {
                return errorQuestionId;
            }

            public int getQstType() {
                return qstType;
            }

            public String getQstContent() {
                return qstContent;
            }

            public boolean getChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
