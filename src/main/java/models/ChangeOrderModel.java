package models;

/**
 * The boolean passed as event is exactly what getEvent returns.
 */
public class ChangeOrderModel {
    private boolean mEvent;
    public ChangeOrderModel(boolean event){
        mEvent = event;
    }
    public boolean getEvent(){
        return mEvent;
    }
}
