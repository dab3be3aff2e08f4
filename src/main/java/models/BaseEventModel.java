package models;

/**
 * Event carrying one long, given as event and returned by getEvent.
 */
public class BaseEventModel {
    private long mEvent;
    public BaseEventModel(long event){
        mEvent = event;
    }
    public long getEvent(){
        return mEvent;
    }
}
