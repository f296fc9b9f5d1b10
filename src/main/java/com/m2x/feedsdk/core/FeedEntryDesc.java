/*
 * Summary of one entry used for lists, built by FeedDb from entry or favourite rows and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order: id, title, abstract, date, a two-element boolean array holding read then
 * favourite, then the image list.
 */
package com.m2x.feedsdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FeedEntryDesc implements Parcelable {
    private long id;
    private String title, abstractText, date;
    private boolean read;

    private boolean favourite;
    /**
     * Null until setImages is called; always non-null after writeToParcel or after being read from
     * a Parcel.
     */
    private ArrayList<String> images;

    public FeedEntryDesc(long id, String title, String abstractText, String date, boolean read, boolean favourite) {
        this.id = id;
        this.title = title;
        this.abstractText = abstractText;
        this.date = date;
        this.read = read;
        this.favourite = favourite;
        images = null;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns this so it can be chained after construction.
     */
    public FeedEntryDesc setImages(ArrayList<String> images) {
        this.images = images;
        return this;
    }

    public void setRead(boolean isRead) {
        read = isRead;
    }

    public String getTitle() {
        return title;
    }

    public void setFavourite(boolean is) {
        favourite = is;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(abstractText);
        dest.writeString(date);
        // The order here, read then favourite, must match the indexes the Parcel constructor
        // reads.
        boolean flag[]= {read, favourite};
        dest.writeBooleanArray(flag);

        if(images == null) //write an empty list, instead of storing a null list
            images = new ArrayList<String>();
        // Replacing null also changes this object, so getImages returns an empty list after
        // writing, never null.
        dest.writeStringList(images);
    }

    FeedEntryDesc(Parcel in) {
        id = in.readLong();
        title = in.readString();
        abstractText = in.readString();
        date = in.readString();
        // The length must be 2, matching the array written by writeToParcel.
        boolean[] flag = new boolean[2];
        in.readBooleanArray(flag);
        read = flag[0];
        favourite = flag[1];
        images = new ArrayList<String>();
        in.readStringList(images);
    }

    /**
     * Both methods delegate to helpers, and createFromParcel ends in the Parcel constructor.
     */
    public static final Creator<FeedEntryDesc> CREATOR = new Creator<FeedEntryDesc>() {
        @Override
        public FeedEntryDesc createFromParcel(Parcel source) {
            return readFromParcel(source);
        }

        @Override
        public FeedEntryDesc[] newArray(int size) {
            return newEntryArray(size);
        }

        public FeedEntryDesc readFromParcel(Parcel in) {
            return new FeedEntryDesc(in);
        }

        public FeedEntryDesc[] newEntryArray(int s) {
            return new FeedEntryDesc[s];
        }
    };
}
