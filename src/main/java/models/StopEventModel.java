/*
 * Wraps one boolean, set once at construction and read back through getEvent.
 */
package models;

public class StopEventModel {

    private boolean mEvent = false;

    public StopEventModel(boolean event) {
        mEvent = event;
    }

    public boolean getEvent() {
        return mEvent;
    }
}
