package models;

/**
 * Event carrying one long, given as moduleId and returned by getEvent.
 */
public class BaseEventModel {
    private long mEvent;
    public BaseEventModel(long moduleId){
        mEvent = moduleId;
    }
    public long getEvent(){
        return mEvent;
    }
}
