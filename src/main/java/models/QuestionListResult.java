/*
 * Holds the special-practice tree. Chapters (PointListBean) each contain exam points
 * (ExamPointListBean) with an id, name, subject and membership flag. Both levels are Serializable,
 * so a whole chapter list can be stored and restored together.
 */
package models;

import java.io.Serializable;
import java.util.List;

/**
 * 专项练习：章节（pointList）及其考点（examPointList）。
 * 缓存在 ACache 的 "specialQuestionList" 中，所以要可序列化；isfree 为 1 表示会员专属。
 */
public class QuestionListResult {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<PointListBean> pointList;

        public List<PointListBean> getPointList() {
            return pointList;
        }

        /**
         * Serializing a chapter also serializes every element of examPointList. Each element must
         * therefore be Serializable, or the write fails with NotSerializableException.
         */
        public static class PointListBean implements Serializable {

            private String name;
            private List<ExamPointListBean> examPointList;

            public String getName() {
                return name;
            }

            public List<ExamPointListBean> getExamPointList() {
                return examPointList;
            }

            public static class ExamPointListBean implements Serializable {

                private int id;
                private String name;
                private int subjectId;
                /**
                 * Spelled isfree, with getter getIsfree, while the practice-history record uses
                 * isFree and getIsFree.
                 */
                private int isfree;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public int getSubjectId() {
                    return subjectId;
                }

                public int getIsfree() {
                    return isfree;
                }
            }
        }
    }
}
