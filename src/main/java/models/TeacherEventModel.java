/*
 * Wraps one long value, fixed at construction and read back through getEvent.
 */
package models;

public class TeacherEventModel {

    private long mEvent;

    public TeacherEventModel(long event) {
        mEvent = event;
    }

    public long getEvent() {
        return mEvent;
    }
}
