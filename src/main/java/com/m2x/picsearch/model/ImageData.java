/*
 * Describes one image by pixel size, thumbnail URL and full-size URL, and moves it between screens
 * as a Parcelable. Its fields carry Gson names for JSON, and the nested Builder maps each search
 * result type onto the same four values.
 */
package com.m2x.picsearch.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.m2x.picsearch.util.Utils;

/**
 * 一张图片：尺寸、原图地址和缩略图地址，可在界面之间传递，也以 JSON 存入收藏
 */
public class ImageData implements Parcelable {

    @Expose
    @SerializedName("width")
    public int width;

    @Expose
    @SerializedName("height")
    public int height;

    @Expose
    @SerializedName("thumb_url")
    public String thumbUrl;

    @Expose
    @SerializedName("url")
    public String url;

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            // Reads width, height, thumbUrl and url in the order writeToParcel writes them,
            // matching the constructor's parameter order; changing either side alone garbles the
            // fields.
            return new ImageData(in.readInt(), in.readInt(), in.readString(), in.readString());
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };

    public ImageData(int width, int height, String thumbUrl, String url) {
        this.width = width;
        this.height = height;
        this.thumbUrl = thumbUrl;
        this.url = url;
    }

    // 收藏表中的唯一键
    public String getKey() {
        // Depends only on url, so the same image saved twice maps to one entry even if its
        // thumbnail differs.
        return Utils.md5Hex(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.url);
    }

    // 各搜索引擎的结果项转换为 ImageData
    public static class Builder {
        public static ImageData fromItem(PicSearchRet.Item item) {
            return new ImageData(item.width, item.height, item.thumbUrl, item.imageUrl);
        }

        public static ImageData fromItem(KeywordSearchRet3.Item item) {
            return new ImageData(item.width, item.height, item.thumbnailUrl, item.objectUrl);
        }

        public static ImageData fromItem(KeywordSearchRet4.Item item, boolean useMiddle) {
            // useMiddle picks the result's middle-size image instead of its thumbnail as thumbUrl;
            // url is the object URL either way.
            return new ImageData(item.width, item.height, useMiddle ? item.middleUrl : item.thumbUrl, item.objectUrl);
        }

        public static ImageData fromItem(TagSearchRet$Item item) {
            return new ImageData(item.imageWidth, item.imageHeight, item.thumbnailUrl, item.downUrl);
        }
    }
}
