/*
 * Holds one question's answer data as strings, with setters only, so it is filled in and then
 * serialized rather than read back.
 */
package bean;

/**
 * 一道题的作答记录，用 Gson 转成 JSON（recordBeanList）提交；所有值都是字符串
 */
public class QuestionRecordBean {

    /**
     * Gson names JSON keys after fields by default, so renaming a field changes the submitted key.
     */
    private String answer;
    private String answerLite;
    private String paperMiddle;
    /**
     * Numbers such as a score must be passed as text, for example "5" rather than 5.
     */
    private String score;
    private String pointId;
    private String qstIdsLite;
    private String qstType;
    private String userAnswer;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerLite(String answerLite) {
        this.answerLite = answerLite;
    }

    public void setPaperMiddle(String paperMiddle) {
        this.paperMiddle = paperMiddle;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public void setQstIdsLite(String qstIdsLite) {
        this.qstIdsLite = qstIdsLite;
    }

    public void setQstType(String qstType) {
        this.qstType = qstType;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
