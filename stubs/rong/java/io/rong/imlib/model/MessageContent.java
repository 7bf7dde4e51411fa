package io.rong.imlib.model;

import android.os.Parcelable;

/**
 * Stand-in for RongCloud's MessageContent: the body of a message. toString gives the text a
 * conversation screen shows for it.
 */
public abstract class MessageContent implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
