/*
 * Carries one question as a Parcelable: its content, a string flag named isAsr, an int type, the
 * analysis text and a list of QuestionOptionParcelable options. writeToParcel writes the four
 * scalar fields and then the option list. The Parcel constructor reads them back in the same
 * order. toString prints every field, including the options list.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuestionParcelable implements Parcelable {
    private String qstContent;
    private String isAsr;
    private int qstType;
    private String qstAnalyze;
    private ArrayList<QuestionOptionParcelable> options;

    public String getQstContent() {
        return qstContent;
    }

    public void setQstContent(String qstContent) {
        this.qstContent = qstContent;
    }

    public String getIsAsr() {
        return isAsr;
    }

    public void setIsAsr(String isAsr) {
        this.isAsr = isAsr;
    }

    public int getQstType() {
        return qstType;
    }

    public void setQstType(int qstType) {
        this.qstType = qstType;
    }

    public String getQstAnalyze() {
        return qstAnalyze;
    }

    public void setQstAnalyze(String qstAnalyze) {
        this.qstAnalyze = qstAnalyze;
    }

    public ArrayList<QuestionOptionParcelable> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<QuestionOptionParcelable> options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qstContent);
        dest.writeString(this.isAsr);
        dest.writeInt(this.qstType);
        dest.writeString(this.qstAnalyze);
        // writeList stores each element together with its class name, so reading it back needs a
        // class loader that can find QuestionOptionParcelable; this is why readArrayList below is
        // given that class's loader.
        dest.writeList(this.options);
    }

    public QuestionParcelable() {
    }

    public QuestionParcelable(Parcel in) {
        this.qstContent = in.readString();
        this.isAsr = in.readString();
        this.qstType = in.readInt();
        this.qstAnalyze = in.readString();
        // readArrayList returns a raw ArrayList that is assigned here unchecked; a null list
        // written above comes back as null.
        this.options = in.readArrayList(QuestionOptionParcelable.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionParcelable> CREATOR = new Parcelable.Creator<QuestionParcelable>() {
        @Override
        public QuestionParcelable createFromParcel(Parcel source) {
            return new QuestionParcelable(source);
        }

        @Override
        public QuestionParcelable[] newArray(int size) {
            return new QuestionParcelable[size];
        }
    };

    @Override
    public String toString() {
        // Options print through ArrayList.toString, which calls each element's toString.
        // QuestionOptionParcelable does not override toString, so each option shows as a class
        // name and hash rather than its content.
        return "QuestionParcelable{" +
                "qstContent='" + qstContent + '\'' +
                ", isAsr='" + isAsr + '\'' +
                ", qstType=" + qstType +
                ", qstAnalyze='" + qstAnalyze + '\'' +
                ", options=" + options +
                '}';
    }
}
