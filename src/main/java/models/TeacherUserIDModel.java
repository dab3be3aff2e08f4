/*
 * Wraps one int value, fixed at construction and read back through getEvent.
 */
package models;

public class TeacherUserIDModel {
    private int mEvent;

    public TeacherUserIDModel(int event) {
        mEvent = event;
    }

    public int getEvent() {
        return mEvent;
    }
}
