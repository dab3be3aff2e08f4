package apps.new_activity.question_bank;

/**
 * 显示/隐藏答案解析的事件，发给每一页题目
 */
public class AnalyzeEvent {

    private boolean mShow;

    /**
     * @param tag 发送方的标记（null 或 "hide"），不保存
     */
    public AnalyzeEvent(boolean show, String tag) {
        mShow = show;
    }

    public boolean isShow() {
        return mShow;
    }
}
