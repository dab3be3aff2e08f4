/*
 * Wraps one boolean, fixed at construction and read through getEvent, for passing as an event
 * object.
 */
package models;

/**
 * Description ：购买课程成功后的event事件
 */

public class PayCourseResultModel {

    private boolean mEvent = false;

    public PayCourseResultModel(boolean event) {
        mEvent = event;
    }

    public boolean getEvent() {
        return mEvent;
    }
}
