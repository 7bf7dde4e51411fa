/*
 * A selectable filter option with a display title, a name and a checked flag, parcelable so lists
 * of options can be passed between screens. The title and name are set through the constructor or
 * setters, while the checked flag is changed only by setChecked.
 */
package com.b2c1919.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterInfo implements Parcelable {
    /**
     * Both strings start empty, but the constructor and setters store whatever they are given,
     * null included.
     */
    private String title ="";
    private String name ="";
    private boolean isChecked;

    public FilterInfo(String title, String name) {
        this.title = title;
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public String toString() {
        return "FilterInfo{" +
                "title='" + title + '\'' +
                ", name='" + name + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only title and name are written, so isChecked is not carried and an option rebuilt from a
     * Parcel starts unchecked.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.name);
    }

    /**
     * Reads title then name, the same order writeToParcel uses.
     */
    protected FilterInfo(Parcel in) {
        this.title = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<FilterInfo> CREATOR = new Parcelable.Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel source) {
            return new FilterInfo(source);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };
}
