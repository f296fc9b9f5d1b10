/*
 * Validates a feed configuration parsed from JSON, whose fields Gson fills by their serialized
 * names. FeedConfig.sanitize is the entry point. It rejects the whole config when the version is
 * negative or either list is missing. It then filters categories and items through their own
 * sanitize methods, and rejects again if either list ends up empty. Item can also travel between
 * Android components as a Parcelable, and each sanitize returns the same instance, possibly
 * modified, or null to mean discard.
 */
package com.m2x.picsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedConfig implements IValidator<FeedConfig> {

    // 版本号
    @Expose
    @SerializedName("version")
    public int version;

    // 更新频率
    @Expose
    @SerializedName("update_interval")
    public long updateInterval;

    // 标签
    @Expose
    @SerializedName("categories")
    public ArrayList<Category> categories;

    // 条目列表
    @Expose
    @SerializedName("items")
    public ArrayList<Item> items;

    public static class Category implements IValidator<Category> {

        // 标签id
        @Expose
        @SerializedName("id")
        public String categoryId;

        // 标签名称
        @Expose
        @SerializedName("title")
        public String title;

        /**
         * A category is kept unchanged when both id and title are present, otherwise null is
         * returned.
         */
        @Override
        public Category sanitize() {
            if (this.categoryId == null || this.title == null) {
                return null;
            }
            return this;
        }
    }


    public static class Item implements Parcelable, IValidator<Item> {

        // 标题
        @Expose
        @SerializedName("title")
        public String title;

        // 标签列表
        @Expose
        @SerializedName("category")
        public ArrayList<String> categoryNames;

        // 图标地址
        @Expose
        @SerializedName("icon_url")
        public String iconUrl;

        // 网页地址
        @Expose
        @SerializedName("url")
        public String url;

        // 介绍
        @Expose
        @SerializedName("desc")
        public String description;

        /**
         * 创建接口
         */
        public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };

        /**
         * Reads in exactly the order writeToParcel writes (title, category names, icon URL, page
         * URL, description), so reordering either side misreads the data. The list is created
         * first because readStringList fills an existing list.
         */
        Item(Parcel in) {
            this.title = in.readString();
            this.categoryNames = new ArrayList<>();
            in.readStringList(this.categoryNames);
            this.iconUrl = in.readString();
            this.url = in.readString();
            this.description = in.readString();
        }

        /**
         * Rejects the item when any field is missing or it has no category names, so every kept
         * item has at least one category name.
         */
        @Override
        public Item sanitize() {
            if (this.title == null ||
                    this.categoryNames == null ||
                    this.description == null ||
                    this.iconUrl == null ||
                    this.url == null) {
                return null;
            }
            if (this.categoryNames.size() == 0) {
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
            dest.writeString(title);
            dest.writeStringList(categoryNames);
            dest.writeString(iconUrl);
            dest.writeString(url);
            dest.writeString(description);
        }
    }

    @Override
    public FeedConfig sanitize() {
        if (this.version < 0 || this.categories == null || this.items == null) {
            return null;
        }

        // Builds a fresh list instead of removing during iteration. Because sanitize returns the
        // same instance or null, the kept entries are the original objects.
        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : this.categories) {
            if (category.sanitize() == null) {
                continue;
            }
            categories.add(category);
        }
        this.categories = categories;

        ArrayList<Item> items = new ArrayList<>();
        for (Item item : this.items) {
            if (item.sanitize() == null) {
                continue;
            }
            items.add(item);
        }
        this.items = items;

        // Checked after filtering, so a feed whose entries all fail validation is rejected rather
        // than kept with an empty list.
        if (this.categories.size() == 0 || this.items.size() == 0) {
            return null;
        }

        // An out-of-range interval is reset rather than rejected. The bound is 60*60*24*7 =
        // 604800, so a value of 700000 or -5 becomes 60.
        if (this.updateInterval < 0 || this.updateInterval > 60 * 60 * 24 * 7) {
            this.updateInterval = 60;
        }

        return this;
    }
}
