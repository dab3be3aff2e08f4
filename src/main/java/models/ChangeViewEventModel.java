/*
 * Immutable event holding the int passed as id, returned by getEvent.
 */
package models;

public class ChangeViewEventModel {
    private int mEvent;
    public ChangeViewEventModel(int id) {
        mEvent = id;
    }

    public int getEvent() {
        return mEvent;
    }
}
