package models;

/**
 * 直播预约事件：num 为要预约的直播 id，position 为列表中的行。
 */
public class BesPokeModel {
    private int num;
    private int position;

    public BesPokeModel(int num, int position) {
        this.num = num;
        this.position = position;
    }

    public int getNum() {
        return num;
    }

    public int getPosition() {
        return position;
    }
}
