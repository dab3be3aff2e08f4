/*
 * Event holding a show flag and image resource ids; the varargs array is stored as given.
 */
package models;

public class GuideEventModel {
    private int[] mImageId;
    private boolean mIsShow;
    public GuideEventModel(boolean isShow, int...resId){
        mImageId = resId;
        mIsShow = isShow;
    }
    public int[] getImageId(){
        return mImageId;
    }
    public boolean getIsShow(){
        return mIsShow;
    }
}
