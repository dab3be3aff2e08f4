/*
 * Models a response whose entity holds a paper title, a test time, one single question and a list
 * of questions, next to success and message fields. The nested Question type pairs content fields
 * (text, type, analysis, point and subject ids, options, answers) with mutable flags such as
 * collection, correctness, position and whether to show the error or the analysis. Question and
 * the nested Option type are both Parcelable, so lists of them can be passed between components.
 * Question's writeToParcel and Parcel constructor walk the same fixed field sequence, and the
 * options are nested inside it through Option.CREATOR.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：历年真题详情
 */

public class QuestionResult {

    public Entity entity;
    public boolean success;
    public String message;

    /**
     * queryQuestion is reachable only through its getter and setter, while the other three fields
     * are public as well; nothing links the single question to the list.
     */
    public static class Entity {

        public String paperTitle;
        public String testTime;
        private Question queryQuestion;
        /**
         * It is declared as an ArrayList, so it can go straight into
         * NewQuestionResult.setQuestionList without conversion.
         */
        public ArrayList<Question> queryQuestionList;

        public Question getQueryQuestion() {
            return queryQuestion;
        }

        public void setQueryQuestion(Question queryQuestion) {
            this.queryQuestion = queryQuestion;
        }

        public String getPaperTitle() {
            return paperTitle;
        }

        public void setPaperTitle(String paperTitle) {
            this.paperTitle = paperTitle;
        }

        public ArrayList<Question> getQueryQuestionList() {
            return queryQuestionList;
        }

        public void setQueryQuestionList(ArrayList<Question> queryQuestionList) {
            this.queryQuestionList = queryQuestionList;
        }

        public String getTestTime() {
            return testTime;
        }

        public void setTestTime(String testTime) {
            this.testTime = testTime;
        }

        /**
         * Most fields are both public and wrapped by accessors, so code may read them either way,
         * and a write through one path is seen through the other.
         */
        public static class Question implements Parcelable {

            public int paperMiddleId;
            public int id;
            public String qstContent;
            public String isAsr;
            public int qstType;
            public String qstAnalyze;
            public int pointId;
            public int subjectId;
            public String pointName;
            public int complexFalg;
            public String optContent;
            public String shortQstContent;
            public List<Option> options;
            /**
             * This optOrder is a separate string from the optOrder held by each Option in options.
             */
            public String optOrder;
            public int favoritesId;
            public boolean isCollection;//是否收藏
            public int status;
            public boolean isRight;
            /**
             * It is read and written through getPosition and setPosition, which have no m prefix.
             */
            public int mPosition;
            public boolean isShowError;
            public boolean isAnalyze; //是否显示解析
            /**
             * singleAnswer holds one string and moreAnswerList a list of strings; both travel
             * through a parcel.
             */
            public String singleAnswer;
            public ArrayList<String> moreAnswerList;
            /**
             * addTime, userAnswer and level are not written by writeToParcel, so a Question
             * rebuilt from a parcel has addTime and userAnswer null and level 0.
             */
            public String addTime;
            public String userAnswer;
            public int level;

            public String getUserAnswer() {
                return userAnswer;
            }

            public void setUserAnswer(String userAnswer) {
                this.userAnswer = userAnswer;
            }

            public boolean isShowError() {
                return isShowError;
            }

            public void setShowError(boolean showError) {
                isShowError = showError;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getQstContent() {
                return qstContent;
            }

            public void setQstContent(String qstContent) {
                this.qstContent = qstContent;
            }

            public String getIsAsr() {
                return isAsr;
            }

            public void setIsAsr(String isAsr) {
                this.isAsr = isAsr;
            }

            public int getQstType() {
                return qstType;
            }

            public void setQstType(int qstType) {
                this.qstType = qstType;
            }

            public String getQstAnalyze() {
                return qstAnalyze;
            }

            public void setQstAnalyze(String qstAnalyze) {
                this.qstAnalyze = qstAnalyze;
            }

            public int getPointId() {
                return pointId;
            }

            public void setPointId(int pointId) {
                this.pointId = pointId;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public String getPointName() {
                return pointName;
            }

            public void setPointName(String pointName) {
                this.pointName = pointName;
            }

            public int getComplexFalg() {
                return complexFalg;
            }

            public void setComplexFalg(int complexFalg) {
                this.complexFalg = complexFalg;
            }

            public String getOptContent() {
                return optContent;
            }

            public void setOptContent(String optContent) {
                this.optContent = optContent;
            }

            public String getShortQstContent() {
                return shortQstContent;
            }

            public void setShortQstContent(String shortQstContent) {
                this.shortQstContent = shortQstContent;
            }

            public List<Option> getOptions() {
                return options;
            }

            public void setOptions(List<Option> options) {
                this.options = options;
            }

            public String getOptOrder() {
                return optOrder;
            }

            public void setOptOrder(String optOrder) {
                this.optOrder = optOrder;
            }

            public int getFavoritesId() {
                return favoritesId;
            }

            public void setFavoritesId(int favoritesId) {
                this.favoritesId = favoritesId;
            }

            public boolean isCollection() {
                return isCollection;
            }

            public void setCollection(boolean collection) {
                isCollection = collection;
            }

            public boolean isRight() {
                return isRight;
            }

            public void setRight(boolean right) {
                isRight = right;
            }

            public int getPosition() {
                return mPosition;
            }

            public void setPosition(int mPosition) {
                this.mPosition = mPosition;
            }

            public boolean isAnalyze() {
                return isAnalyze;
            }

            public void setAnalyze(boolean analyze) {
                isAnalyze = analyze;
            }

            public String getSingleAnswer() {
                return singleAnswer;
            }

            public void setSingleAnswer(String singleAnswer) {
                this.singleAnswer = singleAnswer;
            }

            public ArrayList<String> getMoreAnswerList() {
                return moreAnswerList;
            }

            public void setMoreAnswerList(ArrayList<String> moreAnswerList) {
                this.moreAnswerList = moreAnswerList;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.paperMiddleId);
                dest.writeInt(this.id);
                dest.writeString(this.qstContent);
                dest.writeString(this.isAsr);
                dest.writeInt(this.qstType);
                dest.writeString(this.qstAnalyze);
                dest.writeInt(this.pointId);
                dest.writeInt(this.subjectId);
                dest.writeString(this.pointName);
                dest.writeInt(this.complexFalg);
                dest.writeString(this.optContent);
                dest.writeString(this.shortQstContent);
                // writeTypedList writes each Option through its own writeToParcel, without class
                // names; the matching read uses Option.CREATOR, and a null list stays null.
                dest.writeTypedList(this.options);
                dest.writeString(this.optOrder);
                dest.writeInt(this.favoritesId);
                // Each boolean is stored as a single byte, 1 or 0, and the constructor reads any
                // nonzero byte as true.
                dest.writeByte(this.isCollection ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isRight ? (byte) 1 : (byte) 0);
                dest.writeInt(this.mPosition);
                dest.writeByte(this.isShowError ? (byte) 1 : (byte) 0);
                dest.writeByte(this.isAnalyze ? (byte) 1 : (byte) 0);
                dest.writeString(this.singleAnswer);
                // writeStringList together with createStringArrayList keeps a null list null and
                // an empty list empty.
                dest.writeStringList(this.moreAnswerList);
            }

            /**
             * Builds an empty Question with every field at its default, to be filled afterwards
             * through the fields or the setters.
             */
            public Question() {
            }

            /**
             * Mirrors writeToParcel's sequence; it is protected, so outside code rebuilds
             * instances through CREATOR.
             */
            protected Question(Parcel in) {
                this.paperMiddleId = in.readInt();
                this.id = in.readInt();
                this.qstContent = in.readString();
                this.isAsr = in.readString();
                this.qstType = in.readInt();
                this.qstAnalyze = in.readString();
                this.pointId = in.readInt();
                this.subjectId = in.readInt();
                this.pointName = in.readString();
                this.complexFalg = in.readInt();
                this.optContent = in.readString();
                this.shortQstContent = in.readString();
                // createTypedArrayList always yields an ArrayList or null, so whatever List type
                // options held before parceling, the copy holds an ArrayList.
                this.options = in.createTypedArrayList(Option.CREATOR);
                this.optOrder = in.readString();
                this.favoritesId = in.readInt();
                this.isCollection = in.readByte() != 0;
                this.isRight = in.readByte() != 0;
                this.mPosition = in.readInt();
                this.isShowError = in.readByte() != 0;
                this.isAnalyze = in.readByte() != 0;
                this.singleAnswer = in.readString();
                this.moreAnswerList = in.createStringArrayList();
            }

            /**
             * Android reads this static field to rebuild Questions, and NewQuestionResult also
             * passes it to rebuild its question list.
             */
            public static final Creator<Question> CREATOR = new Creator<Question>() {
                @Override
                public Question createFromParcel(Parcel source) {
                    return new Question(source);
                }

                @Override
                public Question[] newArray(int size) {
                    return new Question[size];
                }
            };
        }

        /**
         * One choice within a question: its text, its order string, an int qstType and a checked
         * flag that setChecked can change.
         */
        public static class Option implements Parcelable {

            public String optContent;
            public int qstType;
            public String optOrder;
            public boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getOptContent() {
                return optContent;
            }

            public void setOptContent(String optContent) {
                this.optContent = optContent;
            }

            public String getOptOrder() {
                return optOrder;
            }

            public void setOptOrder(String optOrder) {
                this.optOrder = optOrder;
            }

            public int getQstType() {
                return qstType;
            }

            public void setQstType(int qstType) {
                this.qstType = qstType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.optContent);
                dest.writeString(this.optOrder);
                dest.writeInt(this.qstType);
                dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            }

            public Option() {
            }

            /**
             * Reads in writeToParcel's order; any nonzero byte means checked.
             */
            protected Option(Parcel in) {
                this.optContent = in.readString();
                this.optOrder = in.readString();
                this.qstType = in.readInt();
                this.isChecked = in.readByte() != 0;
            }

            /**
             * Question's Parcel constructor uses this to rebuild its options list.
             */
            public static final Creator<Option> CREATOR = new Creator<Option>() {
                @Override
                public Option createFromParcel(Parcel source) {
                    return new Option(source);
                }

                @Override
                public Option[] newArray(int size) {
                    return new Option[size];
                }
            };
        }

    }
}
