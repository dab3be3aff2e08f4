/*
 * Bundles a list of QuestionResult.Entity.Question objects with a separate int, topicNumListSize,
 * so both can pass between Android components as a Parcelable. The int is stored on its own and is
 * not derived from the list, and nothing keeps the two in step. writeToParcel writes the int and
 * then the typed list, and the Parcel constructor reads them back in that order using
 * Question.CREATOR.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewQuestionResult implements Parcelable {
    private int topicNumListSize;
    private ArrayList<QuestionResult.Entity.Question> mQuestionList;

    public NewQuestionResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.topicNumListSize);
        // writeTypedList records a null list as null, and createTypedArrayList below turns that
        // back into null rather than an empty list.
        dest.writeTypedList(this.mQuestionList);
    }

    protected NewQuestionResult(Parcel in) {
        this.topicNumListSize = in.readInt();
        this.mQuestionList = in.createTypedArrayList(QuestionResult.Entity.Question.CREATOR);
    }

    public static final Parcelable.Creator<NewQuestionResult> CREATOR = new Parcelable.Creator<NewQuestionResult>() {
        @Override
        public NewQuestionResult createFromParcel(Parcel source) {
            return new NewQuestionResult(source);
        }

        @Override
        public NewQuestionResult[] newArray(int size) {
            return new NewQuestionResult[size];
        }
    };

    public int getTopicNumListSize() {
        return topicNumListSize;
    }

    public void setTopicNumListSize(int topicNumListSize) {
        this.topicNumListSize = topicNumListSize;
    }

    public ArrayList<QuestionResult.Entity.Question> getQuestionList() {
        return mQuestionList;
    }

    public void setQuestionList(ArrayList<QuestionResult.Entity.Question> questionList) {
        mQuestionList = questionList;
    }
}
