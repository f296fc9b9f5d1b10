/*
 * Wraps one FeedEntry in a complete HTML page, with the viewport set to the device width and
 * images held to the page width.
 */
package com.m2x.feedsdk.util;

import android.text.TextUtils;

import com.m2x.feedsdk.core.FeedEntry;

/**
 * 文章页：标题、日期、作者和正文。正文原样放入，其中图片的地址与 FeedDb 为文章记下的一致，
 * 点击图片时据此找到它
 */
public class ArticleFormatter {
    public static String format(FeedEntry entry) {
        StringBuilder html = new StringBuilder();
        // Title, date and author are HTML-escaped because they are plain text, while the content
        // is already HTML and goes in untouched.
        html.append("<html><head><meta name=\"viewport\" content=\"width=device-width\"/>")
                .append("<style>body{margin:8px}img{max-width:100%;height:auto}</style></head><body>")
                .append("<h3>").append(TextUtils.htmlEncode(nonNull(entry.getTitle()))).append("</h3>")
                .append("<p><small>").append(TextUtils.htmlEncode(nonNull(entry.getDate())));
        // A missing author drops both the name and its leading space.
        if (entry.getAuthor() != null) {
            html.append(" ").append(TextUtils.htmlEncode(entry.getAuthor()));
        }
        html.append("</small></p>").append(nonNull(entry.getContent()));
        return html.append("</body></html>").toString();
    }

    /**
     * Turns null into an empty string so that escaping and appending never receive null.
     */
    private static String nonNull(String text) {
        return text == null ? "" : text;
    }
}
