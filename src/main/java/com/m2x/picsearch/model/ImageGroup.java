/*
 * Validates an image group parsed from JSON and carries it between Android components as a
 * Parcelable. sanitize checks required fields and counts, then rewrites the cover URL through
 * Utils.stripImageQuery. getGroupKey derives a key from groupId through Utils.groupKey. The Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.m2x.picsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;

public class ImageGroup implements Parcelable, IValidator<ImageGroup> {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("group_id")
    public String groupId;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("count")
    public int count;

    @Expose
    @SerializedName("hot")
    public int hot;

    @Expose
    @SerializedName("tags")
    public String tags;

    @Expose
    @SerializedName("cover_url")
    public String coverUrl;

    @Expose
    @SerializedName("data")
    public ArrayList<String> imageUrls;

    /**
     * 创建接口
     */
    public static final Creator<ImageGroup> CREATOR = new Creator<ImageGroup>() {
        @Override
        public ImageGroup createFromParcel(Parcel in) {
            return new ImageGroup(in);
        }

        @Override
        public ImageGroup[] newArray(int size) {
            return new ImageGroup[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: id, groupId, title, count, hot, tags, coverUrl,
     * then the URL list into a freshly created list.
     */
    ImageGroup(Parcel in) {
        this.id = in.readInt();
        this.groupId = in.readString();
        this.title = in.readString();
        this.count = in.readInt();
        this.hot = in.readInt();
        this.tags = in.readString();
        this.coverUrl = in.readString();
        this.imageUrls = new ArrayList<>();
        in.readStringList(this.imageUrls);
    }

    /**
     * Rejects a group that is missing any string field or the URL list, has an empty list, has a
     * count of zero or less, or has a negative hot value; a hot of zero is accepted. coverUrl is
     * rewritten only after every check passes, so a rejected group keeps its raw value.
     */
    @Override
    public ImageGroup sanitize() {
        if (this.groupId == null ||
                this.title == null ||
                this.tags == null ||
                this.coverUrl == null ||
                this.imageUrls == null) {
            return null;
        }
        if (this.imageUrls.size() == 0) {
            return null;
        }
        if (this.count <= 0 || this.hot < 0) {
            return null;
        }
        // 规范化封面地址
        this.coverUrl = Utils.stripImageQuery(this.coverUrl);

        return this;
    }

    public String getGroupKey() {
        return Utils.groupKey(this.groupId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.groupId);
        dest.writeString(this.title);
        dest.writeInt(this.count);
        dest.writeInt(this.hot);
        dest.writeString(this.tags);
        dest.writeString(this.coverUrl);
        dest.writeStringList(this.imageUrls);
    }
}
