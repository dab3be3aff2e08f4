/*
 * Immutable event carrying one boolean, returned unchanged by getEvent.
 */
package models;

public class ChangeBankModel {

    private boolean mEvent;

    public ChangeBankModel(boolean event) {
        mEvent = event;
    }

    public boolean getEvent() {
        return mEvent;
    }
}
