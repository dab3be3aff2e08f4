/*
 * Carries one option's content string and order string as a Parcelable; writeToParcel and the
 * Parcel constructor handle the two strings in the same order, content first and then order.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionOptionParcelable implements Parcelable {
    private String optContent;
    private String optOrder;

    public String getOptContent() {
        return optContent;
    }

    public void setOptContent(String optContent) {
        this.optContent = optContent;
    }

    public String getOptOrder() {
        return optOrder;
    }

    public void setOptOrder(String optOrder) {
        this.optOrder = optOrder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both go as strings, so a null stays null after the round trip; swapping these two writes
        // without swapping the reads would exchange content and order.
        dest.writeString(this.optContent);
        dest.writeString(this.optOrder);
    }

    public QuestionOptionParcelable() {
    }

    /**
     * Public, so other code can read an instance straight from a parcel as well as through
     * CREATOR.
     */
    public QuestionOptionParcelable(Parcel in) {
        this.optContent = in.readString();
        this.optOrder = in.readString();
    }

    public static final Parcelable.Creator<QuestionOptionParcelable> CREATOR = new Parcelable.Creator<QuestionOptionParcelable>() {
        @Override
        public QuestionOptionParcelable createFromParcel(Parcel source) {
            return new QuestionOptionParcelable(source);
        }

        @Override
        public QuestionOptionParcelable[] newArray(int size) {
            return new QuestionOptionParcelable[size];
        }
    };
}
