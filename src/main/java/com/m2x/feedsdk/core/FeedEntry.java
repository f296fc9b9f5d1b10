/*
 * Holds one article's text fields and builds them from a ROME SyndEntry: getEntryId picks the
 * identifier, and Builder.build chooses the body, a plain-text abstract and the date from whatever
 * the entry provides.
 */
package com.m2x.feedsdk.core;

import com.m2x.feedsdk.util.Utils;
import com.sun.syndication.feed.synd.SyndContent;
import com.sun.syndication.feed.synd.SyndEntry;

import org.jsoup.Jsoup;

import java.util.Date;
import java.util.List;

/**
 * 一篇完整的文章：entry 表中的一行
 */
public class FeedEntry {
    private String guid, title, abstractText, content, date, link, author;

    public FeedEntry(String guid, String title, String abstractText, String content, String date, String link, String author) {
        this.guid = guid;
        this.title = title;
        this.abstractText = abstractText;
        this.content = content;
        this.date = date;
        this.link = link;
        this.author = author;
    }

    public String getGuid() {
        return guid;
    }

    public String getTitle() {
        return title;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getLink() {
        return link;
    }

    public String getAuthor() {
        return author;
    }

    // 文章的唯一标识：RSS 的 guid 或 Atom 的 id，没有时用链接
    public static String getEntryId(SyndEntry entry) {
        // Prefers the entry URI and falls back to its link, so two entries with no URI but the
        // same link get the same id.
        return entry.getUri() != null ? entry.getUri() : entry.getLink();
    }

    public static class Builder {
        // 正文取 content:encoded（或 Atom content），没有时用描述；摘要是描述的纯文本
        public static FeedEntry build(SyndEntry entry) {
            String description = entry.getDescription() != null ? entry.getDescription().getValue() : null;
            List contents = entry.getContents();
            String content = contents.isEmpty() ? description : ((SyndContent) contents.get(0)).getValue();
            // Jsoup strips the markup. Example: description "<p>Hi <b>all</b></p>" with no
            // contents gives that HTML as the body and "Hi all" as the abstract; with no
            // description, the abstract comes from the body instead.
            String abstractText = description != null ? Jsoup.parse(description).text()
                    : (content != null ? Jsoup.parse(content).text() : null);
            // The published date wins over the updated date; when both are missing, a null Date
            // goes to Utils.formatDate.
            Date date = entry.getPublishedDate() != null ? entry.getPublishedDate() : entry.getUpdatedDate();
            return new FeedEntry(getEntryId(entry), entry.getTitle(), abstractText, content,
                    Utils.formatDate(date), entry.getLink(), entry.getAuthor());
        }
    }
}
