/*
 * Event types. Each subclass fixes its message text in its constructor, so the class itself says
 * what happened, and any public fields carry the details. Some carry nothing beyond the message,
 * such as the toolbar, bottom bar and floating button events. Others carry a payload: a group id,
 * a whole ImageGroup, a feed or entry id, or a text zoom value. Base holds the one shared field, a
 * descriptive message that is set once.
 */
package com.m2x.picsearch.model;

public class Event {
    public static class Base {
        /**
         * Final and set once by each subclass constructor; it is a readable label, not a value to
         * branch on.
         */
        public final String message;
        public Base(String message) {
            this.message = message;
        }
    }

    /**
     * The toolbar, bottom bar and floating button events carry no data; the type alone is the
     * signal.
     */
    public static class ToggleToolbar extends Base {
        public ToggleToolbar() {
            super("toggle toolbar");
        }
    }
    public static class HideToolbar extends Base {
        public HideToolbar() {
            super("hide toolbar");
        }
    }
    public static class ShowToolbar extends Base {
        public ShowToolbar() {
            super("show toolbar");
        }
    }

    public static class ToggleBottomBar extends Base {
        public ToggleBottomBar() {
            super("toggle bottom bar");
        }
    }

    public static class ShowFloatActionButton extends Base {
        public ShowFloatActionButton() {
            super("show float action button");
        }
    }

    public static class HideFloatActionButton extends Base {
        public HideFloatActionButton() {
            super("hide float action button");
        }
    }


    /**
     * Identifies the group by id only, while the star events below carry the whole ImageGroup.
     */
    public static class ImageGroupRead extends Base {
        public String groupId;
        public ImageGroupRead(String groupId) {
            super("image group read");
            this.groupId = groupId;
        }
    }


    /**
     * Holds a reference to the group object passed in, not a copy.
     */
    public static class StarGroup extends Base {
        public ImageGroup group;
        public StarGroup(ImageGroup group) {
            super("star group");
            this.group = group;
        }
    }

    public static class UnStarGroup extends Base {
        public ImageGroup group;
        public UnStarGroup(ImageGroup group) {
            super("un star group");
            this.group = group;
        }
    }

    /**
     * The groups and topics config events carry no data, so listeners read the current config
     * themselves.
     */
    public static class GroupsConfigUpdate extends Base {
        public GroupsConfigUpdate() {
            super("groups config updated");
        }
    }

    public static class FetchGroupsConfig extends Base {
        public FetchGroupsConfig() {
            super("fetch groups config");
        }
    }

    public static class FetchTopicsConfig extends Base {
        public FetchTopicsConfig() {
            super("fetch topic config");
        }
    }

    public static class TopicsConfigUpdate extends Base {
        public TopicsConfigUpdate() {
            super("topics config updated");
        }
    }

    /**
     * The feed and entry events identify their subject by a long id.
     */
    public static class FeedAdded extends Base {
        public long feedId;
        public FeedAdded(long feedId) {
            super("new feed added");
            this.feedId = feedId;
        }
    }

    public static class FeedEntryRead extends Base {
        public long entryId;
        public FeedEntryRead(long entryId) {
            super("feed entry read");
            this.entryId = entryId;
        }
    }

    /**
     * The zoom value is passed through as given, with no range check here.
     */
    public static class SetWebViewTextZoom extends Base {
        public int textZoom;
        public SetWebViewTextZoom(int textZoom) {
            super("set webview text zoom");
            this.textZoom = textZoom;
        }
    }
}
