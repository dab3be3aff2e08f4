/*
 * An immutable event carrying one flag, set in the constructor and read through isChange.
 */
package models;

/**
 * 登录状态（token）改变后发出，订阅者据此重新加载数据。
 */
public class ChangeTokenModel {
    private boolean change;

    public ChangeTokenModel(boolean change) {
        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
