/*
 * Holds the practice-history records returned for the user. Each QueryPaperRecordListBean links a
 * record to its paper and subject and carries a name, a time and a membership flag. Only the
 * record type is Serializable, so a list of records can be stored and restored without the wrapper
 * classes.
 */
package models;

import java.io.Serializable;
import java.util.List;

/**
 * 练习历史：每条记录的 id 是记录 id，epId 是试卷 id。
 * 缓存在 ACache 的 "questionHistoryList" 中，所以要可序列化；isFree 为 1 表示会员专属。
 */
public class NewPracticeHistoryModel {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<QueryPaperRecordListBean> queryPaperRecordList;

        public List<QueryPaperRecordListBean> getQueryPaperRecordList() {
            return queryPaperRecordList;
        }

        /**
         * No serialVersionUID is declared, so the runtime computes one from the class shape.
         * Changing the fields changes it, and records written before the change stop
         * deserializing.
         */
        public static class QueryPaperRecordListBean implements Serializable {

            private int id;
            private int epId;
            private int subjectId;
            private String paperName;
            private String addTime;
            private int isFree;

            public int getId() {
                return id;
            }

            public int getEpId() {
                return epId;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public String getPaperName() {
                return paperName;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getIsFree() {
                return isFree;
            }
        }
    }
}
