package models;

/**
 * The boolean passed as moduleId is exactly what getEvent returns.
 */
public class ChangeOrderModel {
    private boolean mEvent;
    public ChangeOrderModel(boolean moduleId){
        mEvent = moduleId;
    }
    public boolean getEvent(){
        return mEvent;
    }
}
