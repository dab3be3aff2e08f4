/*
 * Holds one answer record's id, epId, type, reply time and test time; every field except id has a
 * getter and a setter.
 */
package bean;

/**
 * 答题记录：提交时拆成 paperRecord.xxx 参数发送；
 * 试卷内容（TestContent）的 paperRecord 也读成本类，id 为记录 id。
 * type：1 按考点随机出题，2 按试卷。
 */
public class PaperRecord {

    /**
     * Public with no accessors, unlike the other fields, so code reads and writes it directly.
     */
    public int id;
    private long epId;
    private int type;
    private int replyTime;
    private int testTime;

    public long getEpId() {
        return epId;
    }

    public void setEpId(long epId) {
        this.epId = epId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(int replyTime) {
        this.replyTime = replyTime;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }
}
