package models;

/**
 * Mixes message content with display state; flags start false and counts start at zero.
 */
public class LeaveMessageResult {
    public String content;//内容
    public boolean isOpen;//  回复是否打开
    public boolean isShrink;//是否收缩
    public boolean isReplay;//是否回复
    public String replayContent;//回复内容
    public int likeCount;//点赞数量
    public boolean isLike;//是否点赞
    public int showTextCount;//显示字的数目
    public int lineCount;//当前有多少行
    public boolean isMeasure;
}
