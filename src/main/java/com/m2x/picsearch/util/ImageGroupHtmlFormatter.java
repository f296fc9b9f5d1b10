/*
 * Builds a whole HTML page for an image group. It holds a viewport tag, a style that stretches
 * each image to the page width, and the escaped title and tags. One img follows for each address,
 * in list order.
 */
package com.m2x.picsearch.util;

import android.text.TextUtils;

import com.m2x.picsearch.model.ImageGroup;

/**
 * 组图的文章页：标题和全部图片。img 的 src 与 imageUrls 中的地址完全相同，点击图片时据此找到它
 */
public class ImageGroupHtmlFormatter {
    public static String toHtml(ImageGroup group) {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta name=\"viewport\" content=\"width=device-width\"/>")
                .append("<style>body{margin:8px}img{display:block;width:100%;margin:8px 0}</style></head><body>")
                .append("<h3>").append(TextUtils.htmlEncode(group.title)).append("</h3>")
                .append("<p>").append(TextUtils.htmlEncode(group.tags)).append("</p>");
        for (String url : group.imageUrls) {
            // Escaping keeps a quote or ampersand in an address from breaking out of the src
            // attribute.
            html.append("<img src=\"").append(TextUtils.htmlEncode(url)).append("\"/>");
        }
        return html.append("</body></html>").toString();
    }
}
