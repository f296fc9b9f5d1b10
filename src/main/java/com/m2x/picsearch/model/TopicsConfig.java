/*
 * Holds the topic list read from JSON and checks it through sanitize before use. The outer
 * sanitize rejects the whole config on a bad interval or missing list, keeps only items whose own
 * sanitize accepts them, and rejects the config if none remain; Item also travels as a Parcelable.
 */
package com.m2x.picsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicsConfig implements IValidator<TopicsConfig> {

    // 过期秒数
    @Expose
    @SerializedName("update_interval")
    public long updateInterval;

    // 专题数组
    @Expose
    @SerializedName("items")
    public ArrayList<Item> items;

    // 专题
    public static class Item implements Parcelable, IValidator<Item> {

        // 专题名称
        @Expose
        @SerializedName("name")
        public String name;

        // 专题搜索关键字
        @Expose
        @SerializedName("keyword")
        public String keyword;

        // 封面地址
        @Expose
        @SerializedName("image_url")
        public String imageUrl;

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                // Fields are read in the order writeToParcel writes them: name, keyword, imageUrl.
                Item item = new Item();
                item.name = in.readString();
                item.keyword = in.readString();
                item.imageUrl = in.readString();
                return item;
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        @Override
        public Item sanitize() {
            // An item needs all three strings; any null one makes it unusable and it is dropped.
            if (this.name == null || this.keyword == null || this.imageUrl == null) {
                return null;
            }
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.keyword);
            dest.writeString(this.imageUrl);
        }
    }

    @Override
    public TopicsConfig sanitize() {
        // The limit is 60*60*24*10 = 864000 seconds, ten days; e.g. 3600 passes, while 1000000 or
        // -1 rejects the config.
        if (this.updateInterval < 0 || this.updateInterval > 60 * 60 * 24 * 10) {
            return null;
        }
        if (this.items == null) {
            return null;
        }
        ArrayList<Item> items = new ArrayList<>();
        for (Item item : this.items) {
            if (item.sanitize() != null) {
                items.add(item);
            }
        }
        if (items.size() == 0) {
            return null;
        }
        // Replaces the list in place, so the object returned is this instance with invalid items
        // removed.
        this.items = items;
        return this;
    }
}
