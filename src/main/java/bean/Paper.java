/*
 * Models a paper-list response: entity holds paperList, and each PaperListBean describes one paper
 * with its id, name, subject, question and correct counts, accuracy, member flag and reply time.
 * Only PaperListBean is Serializable, so rows can be serialized but the wrappers cannot.
 */
package bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷列表（章节练习、整章测试、真题模考）
 */
public class Paper {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private List<PaperListBean> paperList;

        public List<PaperListBean> getPaperList() {
            return paperList;
        }

        /**
         * 缓存在 ACache 的 "questionList" 中，所以要可序列化。
         * accuracy 是 0..1 的小数；isfree 为 1 表示会员专属。
         */
        public static class PaperListBean implements Serializable {

            /**
             * No serialVersionUID is declared, so adding, removing or retyping a field changes the
             * default one and can make rows cached earlier fail to deserialize.
             */
            private int id;
            private String name;
            private int subjectId;
            private int qstNum;
            private int correctNum;
            /**
             * Because it is a fraction, it becomes a percentage when multiplied by 100; for
             * example, 0.75 becomes 75.
             */
            private double accuracy;
            private int isfree;
            private int replyTime;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public int getQstNum() {
                return qstNum;
            }

            public int getCorrectNum() {
                return correctNum;
            }

            public double getAccuracy() {
                return accuracy;
            }

            public int getIsfree() {
                return isfree;
            }

            public int getReplyTime() {
                return replyTime;
            }
        }
    }
}
