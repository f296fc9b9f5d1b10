/*
 * Validates the category list from a JSON config. The whole config is rejected when the list is
 * missing or empty, the update interval is normalized, and each entry is filtered through
 * CategoryInfo.sanitize.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ImageGroupConfig implements IValidator<ImageGroupConfig> {

    @Expose
    @SerializedName("update_interval")
    public Integer updateInterval;

    @Expose
    @SerializedName("data")
    public ArrayList<CategoryInfo> categories;

    public static class CategoryInfo implements IValidator<CategoryInfo> {

        @Expose
        @SerializedName("category")
        public String categoryId;

        @Expose
        @SerializedName("name")
        public String name;

        @Expose
        @SerializedName("description")
        public String description;

        @Expose
        @SerializedName("icon_url")
        public String iconUrl;

        @Expose
        @SerializedName("level")
        public int level;

        /**
         * categoryId is not checked and may stay null; level must be zero or more.
         */
        @Override
        public CategoryInfo sanitize() {
            if (this.level < 0 || this.name == null || this.description == null || this.iconUrl == null) {
                return null;
            }
            return this;
        }
    }

    @Override
    public ImageGroupConfig sanitize() {
        if (this.categories == null || this.categories.size() == 0) {
            return null;
        }
        // 预期秒数
        if (this.updateInterval == null || this.updateInterval < 0 || this.updateInterval > 60 * 60 * 24 * 7) {
            // A missing or negative interval, or one above 604800 (60*60*24*7), becomes 1.
            this.updateInterval = 1;
        }
        // This filtering runs after the empty check, so a config whose entries all fail is still
        // returned, with an empty list.
        ArrayList<CategoryInfo> categories = new ArrayList<>();
        for (CategoryInfo o : this.categories) {
            o = o.sanitize();
            if (o == null) {
                continue;
            }
            categories.add(o);
        }
        this.categories = categories;
        return this;
    }
}
