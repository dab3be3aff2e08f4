/*
 * Wraps the per-question records in one list; the setter stores the caller's list itself, not a
 * copy.
 */
package bean;

import java.util.List;

/**
 * 提交的整卷作答记录
 */
public class QuestionRecordForm {

    private List<QuestionRecordBean> record;

    public List<QuestionRecordBean> getRecord() {
        return record;
    }

    public void setRecord(List<QuestionRecordBean> record) {
        this.record = record;
    }
}
