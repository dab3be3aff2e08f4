/*
 * Models a paper's content: entity carries the paper's id, reply time and author, its answer
 * record, and a list of sections grouped by question type. Each section holds either plain
 * questions in qstMiddleList or, for type 4, groups in complexList whose sub-questions share one
 * stem. Sub-questions subclass the plain question type, so one code path can handle both. Only
 * PaperBean is Serializable, so it alone can go into a Bundle.
 */
package bean;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷内容（或一条练习历史记录的试卷）：试卷信息、记录和按题型分的大题。
 * 大题 type 为 4 时是综合题，题目在 complexList 中，共用题干 complexContent。
 */
public class TestContent {

    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public static class EntityBean {

        private PaperBean paper;
        /**
         * Reuses PaperRecord, so its public id is the record id and its other fields come through
         * the same getters.
         */
        private PaperRecord paperRecord;
        private List<PaperMiddleListBean> paperMiddleList;

        public PaperBean getPaper() {
            return paper;
        }

        public PaperRecord getPaperRecord() {
            return paperRecord;
        }

        public List<PaperMiddleListBean> getPaperMiddleList() {
            return paperMiddleList;
        }

        /**
         * 放进 Bundle 传给答题卡（putSerializable）
         */
        public static class PaperBean implements Serializable {

            /**
             * No serialVersionUID is declared, so changing these fields changes the default one,
             * and a serialized copy from a different build of the class fails to read.
             */
            private int id;
            private int replyTime;
            private String author;

            public int getId() {
                return id;
            }

            public int getReplyTime() {
                return replyTime;
            }

            public String getAuthor() {
                return author;
            }
        }

        public static class PaperMiddleListBean {

            private int id;
            /**
             * Decides which list to read: for type 4, a section's questions come from complexList,
             * and otherwise from qstMiddleList. For example, a type 4 section with two groups of
             * three sub-questions yields six questions, each paired with its group's stem.
             */
            private int type;
            private List<QstMiddleListBean> qstMiddleList;
            private List<ComplexListBean> complexList;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public List<QstMiddleListBean> getQstMiddleList() {
                return qstMiddleList;
            }

            public List<ComplexListBean> getComplexList() {
                return complexList;
            }

            public static class QstMiddleListBean {

                /**
                 * The question id is an int here, while QuestionRecordBean keeps ids as strings,
                 * so submitting needs a conversion such as String.valueOf.
                 */
                private int qstId;
                private String qstContent;
                private String isAsr;
                private String optOrder;
                private int pointId;
                private String qstAnalyze;
                private int questionType;
                private int favoritesId;
                private String userAnswer;
                private List<OptionListBean> optionList;

                public int getQstId() {
                    return qstId;
                }

                public String getQstContent() {
                    return qstContent;
                }

                public String getIsAsr() {
                    return isAsr;
                }

                public String getOptOrder() {
                    return optOrder;
                }

                public int getPointId() {
                    return pointId;
                }

                public String getQstAnalyze() {
                    return qstAnalyze;
                }

                public int getQuestionType() {
                    return questionType;
                }

                public int getFavoritesId() {
                    return favoritesId;
                }

                public String getUserAnswer() {
                    return userAnswer;
                }

                public List<OptionListBean> getOptionList() {
                    return optionList;
                }
            }

            public static class OptionListBean {

                private String optContent;
                private String optOrder;
                private int qstType;

                public String getOptContent() {
                    return optContent;
                }

                public String getOptOrder() {
                    return optOrder;
                }

                public int getQstType() {
                    return qstType;
                }
            }

            public static class ComplexListBean {

                private String complexContent;
                private List<QueryQstMiddleListBean> qstMiddleList;

                public String getComplexContent() {
                    return complexContent;
                }

                /**
                 * The elements are QstMiddleListBean subclasses, but the list is not a
                 * List<QstMiddleListBean>; code that handles both kinds must take a List<? extends
                 * QstMiddleListBean>.
                 */
                public List<QueryQstMiddleListBean> getQstMiddleList() {
                    return qstMiddleList;
                }

                /**
                 * 综合题的小题，字段与普通题相同
                 */
                public static class QueryQstMiddleListBean extends QstMiddleListBean {
                }
            }
        }
    }
}
