/*
 * Validates a paged picture search response parsed from JSON. sanitize rejects a negative page
 * number or size and a missing item list. It then keeps only the items that pass Item.sanitize,
 * returning the response even when no items remain.
 */
package com.m2x.picsearch.model;

import android.util.Patterns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PicSearchRet implements IValidator<PicSearchRet> {

    @Expose
    @SerializedName("pn")
    public long pageNumber;

    @Expose
    @SerializedName("rn")
    public long pageSize;

    @Expose
    @SerializedName("data")
    public ArrayList<Item> items;

    @Override
    public PicSearchRet sanitize() {
        if (this.pageNumber < 0 || this.pageSize < 0) {
            return null;
        }

        if (this.items == null) {
            return null;
        }

        // Builds a new list rather than removing during iteration. sanitize returns the same
        // instance, so the kept items are the originals.
        ArrayList<Item> items = new ArrayList<>();
        for (Item item : this.items) {
            if (item.sanitize() == null) {
                continue;
            }

            items.add(item);
        }

        this.items = items;

        return this;
    }

    public static class Item implements IValidator<Item> {

        @Expose
        @SerializedName("width")
        public int width;

        @Expose
        @SerializedName("height")
        public int height;

        @Expose
        @SerializedName("hot")
        public int hotScore;

        @Expose
        @SerializedName("tags")
        public String tags;

        @Expose
        @SerializedName("url")
        public String imageUrl;

        @Expose
        @SerializedName("thumb_url")
        public String thumbUrl;

        @Expose
        @SerializedName("from_url")
        public String fromUrl;

        /**
         * An item needs a non-negative width, height and hot score, tags, and an image URL
         * matching Patterns.WEB_URL. The thumbnail and source page URLs are optional; a value
         * failing the pattern is cleared to null instead of rejecting the item.
         */
        @Override
        public Item sanitize() {
            if (this.width < 0 || this.height < 0 || this.hotScore < 0) {
                return null;
            }
            if (this.tags == null) {
                return null;
            }
            if (this.imageUrl == null) {
                return null;
            }
            if (!Patterns.WEB_URL.matcher(this.imageUrl).matches()) {
                return null;
            }
            if (this.thumbUrl != null && !Patterns.WEB_URL.matcher(this.thumbUrl).matches()) {
                this.thumbUrl = null;
            }
            if (this.fromUrl != null && !Patterns.WEB_URL.matcher(this.fromUrl).matches()) {
                this.fromUrl = null;
            }
            return this;
        }
    }

}
