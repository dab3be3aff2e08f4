/*
 * Parcelable holder for a name and an introduction, so that both strings can pass through an
 * Intent or a Bundle.
 */
package models;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassParcelable implements Parcelable {

    private String name;
    private String introduction;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes name first and then introduction; CREATOR must read them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(introduction);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public ClassParcelable() {

    }

    public ClassParcelable(String name, String introduction) {

        this.name = name;
        this.introduction = introduction;
    }

    public static final Creator<ClassParcelable> CREATOR = new Creator<ClassParcelable>() {

        @Override
        public ClassParcelable createFromParcel(Parcel source) {

            // Java evaluates arguments left to right, so the first readString fills name and the
            // second fills introduction, matching writeToParcel.
            return new ClassParcelable(source.readString(), source.readString());

        }

        @Override
        public ClassParcelable[] newArray(int size) {

            return new ClassParcelable[size];

        }

    };

}
