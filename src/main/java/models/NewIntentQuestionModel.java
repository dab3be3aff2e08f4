/*
 * Carries a set of plain values (an exam type, a subject id and name, a long point id, several
 * positions, a count and a history flag) between Android components as a Parcelable. Callers start
 * from the no-arg constructor and fill the fields through the setters. writeToParcel flattens the
 * fields in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Nothing is computed or checked, so every getter returns exactly
 * what was last set or unparceled.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewIntentQuestionModel implements Parcelable {

    private long pointId;
    private int position;
    private int typeChapter;
    private int groupPosition; //父布局点击的位置
    private int childPosition; //子布局点击的位置
    private int specialTitleNum;
    /**
     * Its accessors drop the m prefix (getExamType, setExamType), and it is the first value
     * written to the parcel even though it is declared later.
     */
    private int mExamType;
    private String subName;
    private int subID;
    private boolean isHistory;

    /**
     * Leaves every field at its Java default (0, false, null) until the setters run; the Parcel
     * constructor below is only for CREATOR.
     */
    public NewIntentQuestionModel() {

    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public int getExamType() {
        return mExamType;
    }

    public void setExamType(int mExamType) {
        this.mExamType = mExamType;
    }

    public int getSubID() {
        return subID;
    }

    public void setSubID(int subID) {
        this.subID = subID;
    }


    public long getPointId() {
        return pointId;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTypeChapter() {
        return typeChapter;
    }

    public void setTypeChapter(int typeChapter) {
        this.typeChapter = typeChapter;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public int getSpecialTitleNum() {
        return specialTitleNum;
    }

    public void setSpecialTitleNum(int specialTitleNum) {
        this.specialTitleNum = specialTitleNum;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parceled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mExamType);
        dest.writeInt(this.subID);
        dest.writeLong(this.pointId);
        dest.writeInt(this.position);
        dest.writeInt(this.typeChapter);
        dest.writeInt(this.groupPosition);
        dest.writeInt(this.childPosition);
        dest.writeInt(this.specialTitleNum);
        dest.writeString(this.subName);
        // True is stored as byte 1 and false as byte 0.
        dest.writeByte(this.isHistory ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in writeToParcel's order; it is protected, so outside code rebuilds instances
     * through CREATOR.
     */
    protected NewIntentQuestionModel(Parcel in) {
        this.mExamType = in.readInt();
        this.subID = in.readInt();
        this.pointId = in.readLong();
        this.position = in.readInt();
        this.typeChapter = in.readInt();
        this.groupPosition = in.readInt();
        this.childPosition = in.readInt();
        this.specialTitleNum = in.readInt();
        this.subName = in.readString();
        // Any nonzero byte reads as true, so only the 0 written for false gives false.
        this.isHistory = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<NewIntentQuestionModel> CREATOR = new Parcelable.Creator<NewIntentQuestionModel>() {
        @Override
        public NewIntentQuestionModel createFromParcel(Parcel source) {
            return new NewIntentQuestionModel(source);
        }

        @Override
        public NewIntentQuestionModel[] newArray(int size) {
            return new NewIntentQuestionModel[size];
        }
    };
}
