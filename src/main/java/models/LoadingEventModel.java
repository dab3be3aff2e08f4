/*
 * Event carrying a File, a success flag and a float progress value. The file and the flag can be
 * replaced later through setters, but the float is fixed when the event is built.
 */
package models;

import java.io.File;

public class LoadingEventModel {
    private float mEvent;
    private boolean isSuccess;
    private File mFile;

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public LoadingEventModel(File file,boolean isSuccess, float event){
        mEvent = event;
        this.isSuccess = isSuccess;
        this.mFile = file;
    }
    public float getEvent(){
        return mEvent;
    }
}
