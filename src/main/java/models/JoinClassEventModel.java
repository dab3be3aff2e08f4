/*
 * Immutable event carrying one boolean, returned unchanged by getEvent.
 */
package models;

public class JoinClassEventModel {
    private boolean mEvent;
    public JoinClassEventModel(boolean event){
        mEvent = event;
    }
    public boolean getEvent(){
        return mEvent;
    }
}
