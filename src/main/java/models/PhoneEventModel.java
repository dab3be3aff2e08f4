/*
 * Wraps one string, set once in the constructor and read back through getEvent.
 */
package models;

/**
 * 传递电话号码用的model
 */

public class PhoneEventModel {
    private String mEvent;

    public PhoneEventModel(String event) {
        mEvent = event;
    }

    public String getEvent() {
        return mEvent;
    }
}
