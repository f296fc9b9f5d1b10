/*
 * Models each analytics event the app reports as a small value object that stores its constructor
 * arguments and later yields an event name and a parameter map. UmengUtil.trackEvent reads an
 * event through getName and getParams and forwards both to the analytics agent, sending the name
 * alone when the map is null. Most classes fix their name as a literal, while MyAdEvent and
 * SimpleEvent take it from the caller. Every getParams builds a fresh HashMap, so non-string
 * settings are converted with String.valueOf and null fields become entries with null values.
 */
package com.m2x.picsearch.util;

import java.util.HashMap;
import java.util.Map;

public class UmengEvents {

    /**
     * Contract read by UmengUtil.trackEvent, where a null from getParams means the event carries
     * no attributes; trackEvent calls getParams once to test for null and again to send it, so an
     * implementation's map is built twice per tracked event.
     */
    public static interface UmengEvent {
        public String getName();
        public Map<String, String> getParams();
    }

    /**
     * Reports an app download under a fixed name, with the given id as its only attribute.
     */
    public static class DownloadAppEvent implements UmengEvent {

        private String appId;

        public DownloadAppEvent(String appId) {
            this.appId = appId;
        }

        @Override
        public String getName() {
            return "download_app";
        }

        @Override
        public Map<String, String> getParams() {
            // A new map on every call, so a caller that edits the result does not change what a
            // later call returns.
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("id", this.appId);
            return vars;
        }
    }

    /**
     * Snapshot of the settings values at the moment the event is built; later settings changes do
     * not alter it.
     */
    public static class SettingsDone implements UmengEvent {

        private int displayMode;
        private int thumbGridSize;
        private long slideshowInterval;
        private boolean fetchOnlyWifi;
        private int threadPoolSize;
        private int thumbResolution;
        private boolean enableAutoSave;

        public SettingsDone(int displayMode, int thumbGridSize,
                long slideshowInterval, boolean fetchOnlyWifi, int threadPoolSize,
                int thumbResolution, boolean enableAutoSave) {
            super();
            this.displayMode = displayMode;
            this.thumbGridSize = thumbGridSize;
            this.slideshowInterval = slideshowInterval;
            this.fetchOnlyWifi = fetchOnlyWifi;
            this.threadPoolSize = threadPoolSize;
            this.thumbResolution = thumbResolution;
            this.enableAutoSave = enableAutoSave;
        }

        @Override
        public String getName() {
            return "settings_done";
        }

        @Override
        public Map<String, String> getParams() {
            // All values become strings, e.g. fetchOnlyWifi true gives "true" and
            // slideshowInterval 5000 gives "5000"; the keys are fixed literals, so renaming one
            // changes the attribute name the reports receive.
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("display_mode", String.valueOf(this.displayMode));
            vars.put("thumb_grid_size", String.valueOf(this.thumbGridSize));
            vars.put("slideshow_interval", String.valueOf(this.slideshowInterval));
            vars.put("fetch_only_wifi", String.valueOf(this.fetchOnlyWifi));
            vars.put("thread_pool_size", String.valueOf(this.threadPoolSize));
            vars.put("thumb_resolution", String.valueOf(this.thumbResolution));
            vars.put("enable_auto_save", String.valueOf(this.enableAutoSave));
            return vars;
        }
    }

    /**
     * Records a search by category and search type, both passed through unchanged.
     */
    public static class SearchGroupEvent implements UmengEvent {

        private String category;
        private String searchType;

        public SearchGroupEvent(String category, String searchType) {
            this.category = category;
            this.searchType = searchType;
        }

        @Override
        public String getName() {
            return "search_group";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("category", this.category);
            vars.put("search_type", this.searchType);
            return vars;
        }

    }

    /**
     * Unlike most events here, the name comes from the caller, so one class covers several ad
     * actions that share the same attribute set.
     */
    public static class MyAdEvent implements UmengEvent {

        private String eventName;
        private String appChannel;
        private String target;

        public MyAdEvent(String eventName, String appChannel, String target) {
            this.eventName = eventName;
            this.appChannel = appChannel;
            this.target = target;
        }

        @Override
        public String getName() {
            return eventName;
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            // The provider attribute is the same literal for every instance; only channel and
            // target vary.
            vars.put("provider", "m2x");
            vars.put("app_channel", this.appChannel);
            vars.put("target", this.target);
            return vars;
        }

    }

    /**
     * Same single-attribute shape as ViewGroupCategoryEvent; only the reported name tells the two
     * apart.
     */
    public static class ViewGroupItemEvent implements UmengEvent {

        private String category;

        public ViewGroupItemEvent(String category) {
            this.category = category;
        }

        @Override
        public String getName() {
            return "view_group_item";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("category", this.category);
            return vars;
        }


    }

    public static class ViewGroupCategoryEvent implements UmengEvent {

        private String category;

        public ViewGroupCategoryEvent(String category) {
            this.category = category;
        }

        @Override
        public String getName() {
            return "view_group_category";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("category", this.category);
            return vars;
        }


    }

    public static class TopicViewEvent implements UmengEvent {

        private String topicId;

        public TopicViewEvent(String topicId) {
            this.topicId = topicId;
        }

        @Override
        public String getName() {
            return "view_topic";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("topic_id", this.topicId);
            return vars;
        }

    }

    /**
     * Pairs a category with a tag; either may be null, which HashMap stores as a null value.
     */
    public static class ViewCategoryEvent implements UmengEvent {

        private String category;
        private String tag;

        public ViewCategoryEvent(String category, String tag) {
            this.category = category;
            this.tag = tag;
        }

        @Override
        public String getName() {
            return "view_category";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("category", this.category);
            vars.put("tag", this.tag);
            return vars;
        }

    }

    public static class ViewFeedsEvent implements UmengEvent {

        private String url;

        public ViewFeedsEvent(String url) {
            this.url = url;
        }

        @Override
        public String getName() {
            return "view_feeds";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("url", this.url);
            return vars;
        }

    }

    /**
     * Reports which action was chosen and in which package; the packageName field is sent under
     * the shorter key package.
     */
    public static class ChooseIntentEvent implements UmengEvent {

        private String action;
        private String packageName;

        public ChooseIntentEvent(String action, String packageName) {
            this.action = action;
            this.packageName = packageName;
        }

        @Override
        public String getName() {
            return "choose_intent";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> vars = new HashMap<String, String>();
            vars.put("action", this.action);
            vars.put("package", this.packageName);
            return vars;
        }

    }

    /**
     * Name-only event for cases that need no attributes.
     */
    public static class SimpleEvent implements UmengEvent {

        private String eventName;

        public SimpleEvent(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public String getName() {
            return eventName;
        }

        @Override
        public Map<String, String> getParams() {
            // Returning null rather than an empty map is what routes trackEvent to the name-only
            // call.
            return null;
        }

    }

}
