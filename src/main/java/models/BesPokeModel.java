/*
 * An immutable event: the constructor sets liveId and position once, and only getters follow, so a
 * receiver can locate the row by position.
 */
package models;

/**
 * 直播预约事件：liveId 为要预约的直播 id，position 为列表中的行。
 */
public class BesPokeModel {
    private int liveId;
    private int position;

    public BesPokeModel(int liveId, int position) {
        this.liveId = liveId;
        this.position = position;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getPosition() {
        return position;
    }
}
