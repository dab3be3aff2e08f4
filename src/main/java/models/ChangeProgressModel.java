/*
 * Immutable event storing its boolean argument as mIsChangeProgress for getEvent.
 */
package models;

public class ChangeProgressModel {
    private boolean mIsChangeProgress;
    public ChangeProgressModel(boolean event){
        mIsChangeProgress = event;
    }
    public boolean getEvent(){
        return mIsChangeProgress;
    }
}
