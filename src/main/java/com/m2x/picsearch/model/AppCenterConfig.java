/*
 * Models an app catalog of categories and app items parsed by Gson, with validation and lookup by
 * category. sanitize should run before getItemsByCategory. It rejects the config when the version
 * is negative or either list is missing, drops invalid categories and items, rejects the config
 * again if either list ends up empty, and resets an out-of-range update interval. Item also
 * implements Parcelable so it can be passed between Android components; its Parcel constructor
 * reads fields in exactly the order writeToParcel writes them.
 */
package com.m2x.picsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppCenterConfig implements IValidator {
    @Expose @SerializedName("version") public int version;
    @Expose @SerializedName("items") public ArrayList<Item> items;
    @Expose @SerializedName("categories") public ArrayList<Category> categories;
    @Expose @SerializedName("update_interval") public long updateInterval;

    public AppCenterConfig sanitize() {
        AppCenterConfig ret = this;
        do {
            // Only a negative version is rejected; a version absent from the JSON parses as 0 and
            // passes.
            if (version < 0) {
                ret = null; break;
            }
            if (categories == null || items == null) {
                ret = null;
                break;
            }

            // This local list shadows the items field from here on, which is why the field is
            // reached as this.items below. Category.sanitize returns the object itself or null, so
            // the kept entries are the original objects.
            ArrayList<Category> items = new ArrayList<>();
            for (Category item : categories) {
                if (item.sanitize() != null)
                    items.add(item);
            }
            categories = items;

            ArrayList<Item> newItems = new ArrayList<>();
            for (Item item : this.items) {
                item = item.sanitize();
                if (item != null)
                    newItems.add(item);
            }
            this.items = newItems;

            // If every item fails its check, the list ends up empty and the whole config is
            // rejected, not kept with nothing to show.
            if (categories.size() == 0 || this.items.size() == 0) {
                ret = null; break;
            }

            // Out-of-range intervals become 60, not the 3600 AdConfig uses for the same key.
            if (updateInterval < 0 || updateInterval > 60 * 60 * 24 * 7)
                updateInterval = 60;
        } while (false);
        return ret;
    }

    /**
     * Linear scan over every item. The break keeps an item that lists cat more than once from
     * being added twice. cat must be non-null because it is the receiver of equals.
     */
    public ArrayList<Item> getItemsByCategory(String cat) {
        ArrayList<Item> ret = new ArrayList<>();
        for (Item item : items) {
            for (String c : item.categories) {
                if (cat.equals(c)) {
                    ret.add(item);
                    break;
                }
            }
        }
        return ret;
    }


    public static class Category implements IValidator {
        @Expose @SerializedName("id") public String categoryId;
        @Expose @SerializedName("title") public String title;

        public Category sanitize() {
            Category ret = this;
            do {
                if (categoryId == null || title == null) {
                    ret = null; break;
                }
            } while (false);
            return ret;
        }

    }

    public static class Item implements Parcelable, IValidator {
        @Expose @SerializedName("id") public String itemId;
        @Expose @SerializedName("name") public String name;
        /**
         * These initializers give the Parcel constructor lists for readStringList to fill.
         */
        @Expose @SerializedName("category") public ArrayList<String> categories = new ArrayList<>();
        @Expose @SerializedName("package") public String packageName;
        @Expose @SerializedName("size") public String size;
        @Expose @SerializedName("desc") public String description;
        @Expose @SerializedName("logo_url") public String logoUrl;
        @Expose @SerializedName("download_url") public String downloadUrl;
        @Expose @SerializedName("shots") public ArrayList<String> screenshots = new ArrayList<>();
        @Expose @SerializedName("shot_width") public int shotWidth;
        @Expose @SerializedName("shot_height") public int shotHeight;

        /**
         * The reads must mirror writeToParcel field for field; any change in order silently puts
         * values in the wrong fields.
         */
        Item(Parcel in) {
            itemId = in.readString();
            name = in.readString();
            in.readStringList(categories);
            packageName = in.readString();
            size = in.readString();
            description = in.readString();
            logoUrl = in.readString();
            downloadUrl = in.readString();
            in.readStringList(screenshots);
            shotWidth = in.readInt();
            shotHeight = in.readInt();
        }

        public Item sanitize() {
            Item ret = this;
            do {
                // Every string field and both lists are required, and a single null discards the
                // item.
                if (itemId == null || name == null || categories == null || packageName == null ||
                    size == null ||
                    description == null || logoUrl == null || downloadUrl == null ||
                    screenshots == null) {
                    ret = null;
                    break;
                }
                // An item with no category would never be returned by getItemsByCategory, and one
                // without screenshots has nothing to show, so both are dropped.
                if (categories.size() == 0)  {
                    ret = null; break;
                }
                if (screenshots.size() == 0) {
                    ret = null; break;
                }
                // Screenshot dimensions that are absent stay at 0 and fail this check.
                if (shotWidth <= 0 || shotHeight <= 0) {
                    ret = null; break;
                }
            } while (false);
            return ret;
        }


        @Override
        public int describeContents() {
            // 0 declares that the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(itemId);
            dest.writeString(name);
            dest.writeStringList(categories);
            dest.writeString(packageName);
            dest.writeString(size);
            dest.writeString(description);
            dest.writeString(logoUrl);
            dest.writeString(downloadUrl);
            dest.writeStringList(screenshots);
            dest.writeInt(shotWidth);
            dest.writeInt(shotHeight);
        }

        /**
         * Android requires this static CREATOR to rebuild Items from a Parcel; newArray only
         * allocates the array.
         */
        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }
}
