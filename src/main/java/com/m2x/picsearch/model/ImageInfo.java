/*
 * Plain holder for one local image's path, size, dimensions, MIME type and EXIF-derived details.
 */
package com.m2x.picsearch.model;

// 本地图片文件的信息，由 Utils.readImageInfo 填写
public class ImageInfo {
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public String model;
    public String dateTime;
    public String exifInfo;
}
