/*
 * Validates a navigation config of categories, each holding tabs that describe a search. sanitize
 * works top-down: the config rejects an interval outside 0 to 864000 (60*60*24*10), and each
 * category drops its invalid tabs. A category left with no tabs is dropped, and the config is null
 * if no category survives. A bad interval rejects the whole config rather than being reset.
 */
package com.m2x.picsearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NavigationConfig implements IValidator<NavigationConfig> {

    // 过期秒数
    @Expose
    @SerializedName("update_interval")
    public long updateInterval;

    // 分类数组
    @Expose
    @SerializedName("categories")
    public ArrayList<Category> categories;

    // 分类
    public static class Category implements IValidator<Category> {

        // 分类标题
        @Expose
        @SerializedName("title")
        public String title;

        // 封面地址
        @Expose
        @SerializedName("cover_url")
        public String coverUrl;

        // 页签列表
        @Expose
        @SerializedName("tabs")
        public ArrayList<Tab> tabs;

        @Override
        public Category sanitize() {
            if (this.title == null || this.coverUrl == null || this.tabs == null) {
                return null;
            }
            // The filtered list is assigned only after the empty check, so a rejected category
            // keeps its original tabs.
            ArrayList<Tab> tabs = new ArrayList<>();
            for (Tab tab : this.tabs) {
                tab = tab.sanitize();
                if (tab == null) {
                    continue;
                }
                tabs.add(tab);
            }
            if (tabs.size() == 0) {
                return null;
            }
            this.tabs = tabs;
            return this;
        }
    }

    // 页签
    public static class Tab implements IValidator<Tab> {

        // 标题
        @Expose
        @SerializedName("title")
        public String title;

        // 关键字
        @Expose
        @SerializedName("key")
        public String key;

        // 搜索标签1
        @Expose
        @SerializedName("tag1")
        public String tag1;

        // 搜索标签2
        @Expose
        @SerializedName("tag2")
        public String tag2;

        // 类型
        @Expose
        @SerializedName("type")
        public Integer type; // 0表示关键字，1表示标签

        /**
         * A missing type defaults to 0, so a tab with no type needs a key. Type 1 needs both tags
         * instead, and any other type is rejected. For example, type null with key "x" passes as
         * type 0, while type 1 with tag2 null is rejected.
         */
        @Override
        public Tab sanitize() {
            if (this.title == null) {
                return null;
            }
            if (this.type == null) {
                this.type = 0;
            }
            if (this.type != 0 && this.type != 1) {
                return null;
            }
            if (this.type == 0 && key == null) {
                return null;
            }
            if (this.type == 1 && (this.tag1 == null || this.tag2 == null)) {
                return null;
            }
            return this;
        }
    }

    @Override
    public NavigationConfig sanitize() {
        if (this.updateInterval < 0 || this.updateInterval > 60 * 60 * 24 * 10) {
            return null;
        }
        if (this.categories == null) {
            return null;
        }
        ArrayList<Category> categories = new ArrayList<>();
        for (Category category : this.categories) {
            category = category.sanitize();
            if (category == null) {
                continue;
            }
            categories.add(category);
        }
        // Checked after filtering, so a config whose categories all fail is rejected.
        if (categories.size() == 0) {
            return null;
        }
        this.categories = categories;
        return this;
    }
}
