/*
 * Validates a keyword search response parsed from JSON, nested as a data object that holds a
 * picture list. The outer sanitize delegates to Data, which keeps only the items passing
 * Item.sanitize. The outer result is null only when data is missing or has no list.
 */
package com.m2x.picsearch.model;

import android.util.Patterns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeywordSearchRet3 implements IValidator<KeywordSearchRet3> {

    @Expose
    @SerializedName("data")
    public Data data;

    public static class Item implements IValidator<Item> {

        @Expose
        @SerializedName("width")
        public int width;

        @Expose
        @SerializedName("height")
        public int height;

        @Expose
        @SerializedName("thumbnailUrl")
        public String thumbnailUrl;

        @Expose
        @SerializedName("objUrl")
        public String objectUrl;

        /**
         * An item needs a non-negative width and height and an object URL matching Android's
         * Patterns.WEB_URL. A thumbnail URL that fails the same pattern is cleared to null rather
         * than discarding the item.
         */
        @Override
        public Item sanitize() {
            if (this.width < 0 || this.height < 0) {
                return null;
            }
            if (this.objectUrl == null) {
                return null;
            }
            if (!Patterns.WEB_URL.matcher(this.objectUrl).matches()) {
                return null;
            }
            if (this.thumbnailUrl != null) {
                if (!Patterns.WEB_URL.matcher(this.thumbnailUrl).matches()) {
                    this.thumbnailUrl = null;
                }
            }
            return this;
        }

    }

    public static class Data implements IValidator<Data> {

        @Expose
        @SerializedName("picList")
        public ArrayList<Item> pictureList;

        @Override
        public Data sanitize() {
            if (this.pictureList == null) {
                return null;
            }
            // Items that fail validation are skipped. An all-invalid list leaves an empty,
            // non-null list, and the Data is still returned.
            ArrayList<Item> pictureList = new ArrayList<>();
            for (Item item : this.pictureList) {
                if (item.sanitize() == null) {
                    continue;
                }

                pictureList.add(item);
            }
            this.pictureList = pictureList;
            return this;
        }

    }

    @Override
    public KeywordSearchRet3 sanitize() {
        if (this.data == null) {
            return null;
        }
        // Reassigned so that a rejected Data also leaves the field null, not just the returned
        // value.
        this.data = this.data.sanitize();
        if (this.data == null) {
            return null;
        }
        return this;
    }

}
