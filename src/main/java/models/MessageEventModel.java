package models;

/**
 * Event carrying one int, given as event and returned by getEvent.
 */
public class MessageEventModel {
    private int mEvent;
    public MessageEventModel(int event){
        mEvent = event;
    }
    public int getEvent(){
        return mEvent;
    }
}
