/*
 * Describes one search hit, a thumbnail and a downloadable image with their pixel sizes, as mapped
 * by Gson. sanitize returns this when both URLs are present and valid and no size is negative,
 * otherwise null.
 */
package com.m2x.picsearch.model;

import android.util.Patterns;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TagSearchRet$Item implements IValidator<TagSearchRet$Item> {
    @SerializedName(value = "thumbnail_url") @Expose
    public String thumbnailUrl;

    @SerializedName(value = "thumb_width") @Expose
    public int thumbWidth;

    @SerializedName(value = "thumb_height") @Expose
    public int thumbHeight;

    @SerializedName(value = "image_width") @Expose
    public int imageWidth;

    @SerializedName(value = "image_height") @Expose
    public int imageHeight;

    @SerializedName(value = "DownUrl") @Expose
    public String downUrl;

    @Override
    public TagSearchRet$Item sanitize() {
        // Null checks come first because Pattern.matcher throws on a null input.
        if ((this.thumbnailUrl == null) || (this.downUrl == null)) {
            return null;
        } else if ((this.thumbHeight < 0) || (this.thumbWidth <0) ||
                (this.imageWidth < 0) || (this.imageHeight < 0)) {
            return null;
        } else if (!Patterns.WEB_URL.matcher(this.thumbnailUrl).matches()) {
            return null;
        } else if (!Patterns.WEB_URL.matcher(this.downUrl).matches()) {
            return null;
        }

        return this;
    }
}
