package models;

/**
 * Event carrying one int, given as moduleId and returned by getEvent.
 */
public class MessageEventModel {
    private int mEvent;
    public MessageEventModel(int moduleId){
        mEvent = moduleId;
    }
    public int getEvent(){
        return mEvent;
    }
}
