/*
 * Stores feeds and their entries in an SQLite database and answers list, lookup and update
 * requests about them. One instance comes from getInstance, and open must run before any other
 * call, because it sets the database directory, creates the helper and opens the writable database
 * that every method uses. When an entry is added, jsoup scans its HTML content for image URLs,
 * which are saved as one comma-terminated string and split back into lists on reading. Favourites
 * are copied into their own table, and callers can group writes with beginTransaction,
 * setTransactionSuccessful and endTransaction.
 */
package com.m2x.feedsdk.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.m2x.feedsdk.util.TestUtil;
import com.m2x.feedsdk.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FeedDb {
    /**
     * Directory prefix of the database file. It stays empty until open fills it, and
     * DatabaseHelper reads it only in its constructor, so it must be set before the helper is
     * built.
     */
    private static String dbDir = "";
    private DatabaseHelper helper;
    /**
     * Null until open runs; every query and update below uses it directly.
     */
    private SQLiteDatabase database;
    private Context context;
    /**
     * Singleton, created and read under the class lock in getInstance.
     */
    private static FeedDb instance;
    /**
     * Schemas are kept as arrays so executeStatements can run them in order. A favourite row holds
     * its own copy of title, abstract, date and images keyed by entryid, and nothing makes entryid
     * unique.
     */
    static final String favouriteSchema[] = {
            "CREATE TABLE IF NOT EXISTS favourite ( " +
                    "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`entryid` INTEGER NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`abstract` TEXT, " +
                    "`images` TEXT, " +
                    "`date` DATETIME);"
    };
    /**
     * Because guid is UNIQUE, a second insert with the same guid fails and insert returns -1. The
     * indexes cover lookups by guid in existsEntry and by feedid in getFeedEntries and deleteFeed.
     */
    static final String entrySchema[] = {
            "CREATE TABLE IF NOT EXISTS entry ( " +
                    "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`guid` TEXT NOT NULL, " +
                    "`feedid` INTEGER NOT NULL, " +
                    "`title` TEXT NOT NULL, " +
                    "`abstract` TEXT, " +
                    "`content` TEXT, " +
                    "`images` TEXT, " +
                    "`date` DATETIME, " +
                    "`link` TEXT, " +
                    "`author` TEXT, " +
                    "`is_read` INTEGER(1) DEFAULT 0, " +
                    "`is_favourite` INTEGER(1) DEFAULT 0, " +
                    "UNIQUE (`guid`));",

            "CREATE INDEX IF NOT EXISTS entry_index " +
                    "ON entry(`guid`);",

            "CREATE INDEX IF NOT EXISTS entry_index2 " +
                    "ON entry(`feedid`);"
    };

    /**
     * Opens version 1 of the database at dbDir plus a fixed file name. With an empty dbDir, the
     * bare name goes to the platform's default database location.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, dbDir + "com_m2x_feedsdk.db", null, 1);
        }

        private void executeStatements(SQLiteDatabase db, String[] sql) {
            for(int i = 0; i < sql.length; i++) {
                db.execSQL(sql[i]);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS config ( " +
                            "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                            "`key` TEXT NOT NULL UNIQUE, " +
                            "`value` BLOB NOT NULL)");

            // Because url is UNIQUE with ON CONFLICT REPLACE, a plain insert of an existing url
            // would delete the old row and add one with a new _id. Entries pointing to the old id
            // would then be cut off, so addFeed looks the url up first.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS feed " +
                            "( " +
                            "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                            "`url` TEXT NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`icon_url` TEXT, " +
                            "`last_update` DATETIME, " +
                            "`group` TEXT, " +
                            "`viewed` INTEGER(1) DEFAULT 0, " +
                            "UNIQUE (`url`) ON CONFLICT REPLACE" +
                            ");");

            executeStatements(db, entrySchema);

            executeStatements(db, favouriteSchema);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Called when a database upgrade is requested.
        }
    }

    private FeedDb(Context context) {
        this.context = context;
    }

    /**
     * Keeps the context from the first call; contexts passed later are ignored and the same object
     * is returned.
     */
    public static FeedDb getInstance(Context context) {
        synchronized(FeedDb.class) {
            if(instance == null)
                instance = new FeedDb(context);
            return instance;
        }
    }

    /**
     * Puts a comma after every item, the same format extractImageUrls produces. For example, [a,
     * b] gives "a,b,", while a null or empty list gives null, so the images column stays NULL.
     */
    private String joinList(ArrayList<String> list) {
        if(list == null || list.size() == 0) return null;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(list.get(0)).append(",");
        for(int i = 1; i < list.size(); i++) {
            stringBuilder.append(list.get(i)).append(",");
        }
        return stringBuilder.toString();
    }

    /***
     * Get all image urls in the html content, each followed by ','
     * eg. http://url1.jpg,http://url2.jpg,
     * Returns null when there is no image. Relative sources are resolved against baseUri.
     */
    private String extractImageUrls(String content, String baseUri) {
        TestUtil.recordTime("getImageUrlsFromContent()");

        String result = null;
        StringBuilder stringBuilder = new StringBuilder();

        // Parses with baseUri so absUrl can resolve relative src values. When the entry has no
        // link the base is "", and absUrl then yields an empty string for a relative src, which
        // adds an empty item.
        Document doc = Jsoup.parse(content, baseUri);
        if(doc == null) {
            result = null;
        }
        else {
            Elements elements = doc.getElementsByTag("img");
            for(Element i:elements) {
                stringBuilder.append(i.absUrl("src")).append(",");
            }

            TestUtil.logElapsed("getImageUrlsFromContent()");
            // With no img tags the builder is empty and the result is null, so readers leave the
            // image list unset.
            result = stringBuilder.length() == 0 ? null : stringBuilder.toString();
        }

        return result;
    }

    /**
     * Split a String by ","
     * and return the results.
     */
    private ArrayList<String> splitImages(String parts) {
        ArrayList<String> images = new ArrayList<String>();
        // String.split drops trailing empty strings, so "a.jpg,b.jpg," becomes [a.jpg, b.jpg] with
        // no blank last item.
        String i [] = parts.split(",");
        for(String s:i)
            images.add(s);

        return images;
    }

    /**
     * Returns the new row id, or -1 when the insert fails, for example on a duplicate guid or a
     * null title (title is NOT NULL). Missing fields are left out, so those columns get NULL, and
     * is_read and is_favourite start at 0.
     */
    public long addFeedEntry(long feedId, FeedEntry entry) {
        TestUtil.recordTime("addFeedEntry()");
        ContentValues contentValues = new ContentValues();
        contentValues.put("feedid", feedId);
        contentValues.put("guid", entry.getGuid());
        if(entry.getLink()!=null) contentValues.put("link", entry.getLink());
        if(entry.getAbstractText()!=null) contentValues.put("abstract", entry.getAbstractText());
        if(entry.getTitle()!=null) contentValues.put("title", entry.getTitle());
        if(entry.getAuthor()!=null) contentValues.put("author", entry.getAuthor());
        if(entry.getDate()!=null)
            contentValues.put("date", entry.getDate());

        // Images are extracted only from content, so an entry without content gets no images
        // value.
        if(entry.getContent() != null) {
            contentValues.put("content", entry.getContent());
            TestUtil.recordTime("getImageUrls");
            String imageUrls = extractImageUrls(entry.getContent(), entry.getLink() == null ? "" : entry.getLink());
            TestUtil.logElapsed("getImageUrls");
            contentValues.put("images", imageUrls);
        }

        long rs = database.insert("entry", null, contentValues);
        TestUtil.logElapsed("addFeedEntry()");
        return rs;
    }

    public long addFeed(String url, String name, String iconurl, String group) {
        return addFeed(url, name, new Date(), iconurl, group);
    }

    /**
     * If the url is already stored, returns its id and changes none of its fields. Otherwise it
     * inserts a row whose last_update is formatted by Utils.formatDate, the format
     * getFeedUpdateTime parses back.
     */
    public long addFeed(String url, String name, Date updateTime, String iconurl, String group) {
        FeedDesc desc = getFeedByUrl(url);
        if(desc != null)
            return desc.getId();//The feed is already in the table
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("name", name);
        contentValues.put("last_update", Utils.formatDate(updateTime));

        if(iconurl != null) contentValues.put("icon_url", iconurl);
        if(group != null) contentValues.put("group", group);
        long rs = database.insert("feed", null, contentValues);
        return rs;
    }

    /**
     * Repeated calls are harmless once database is set. getExternalFilesDir can return null, which
     * leaves dbDir as it was.
     */
    public FeedDb open() {
        if(database == null) {

            File dir = context.getExternalFilesDir(null);
            if(dir != null) {
                dbDir = dir.toString();
                // Adds a trailing separator so the prefix and file name join into a path, e.g.
                // "/x/files" becomes "/x/files/".
                if(!dbDir.endsWith(File.separator)) {
                    dbDir += File.separator;
                }
            }

            helper = new DatabaseHelper(this.context);
            database = helper.getWritableDatabase();
        }
        return this;
    }

    /**
     * Reads only the first matching row and returns null when none exists; the images, is_read and
     * is_favourite columns are not loaded.
     */
    public FeedEntry getEntry(long entryId) {
        String condition = String.format("%s = ?", "_id");
        Cursor c = database.query(true, "entry",
                null, condition, new String[] { String.valueOf(entryId) }, null, null, null, null);
        try{
            FeedEntry feedEntry;
            if(c != null && c.getCount() != 0) {
                c.moveToFirst();
                feedEntry = new FeedEntry(c.getString(c.getColumnIndex("guid")),
                        c.getString(c.getColumnIndex("title")),
                        c.getString(c.getColumnIndex("abstract")),
                        c.getString(c.getColumnIndex("content")),
                        c.getString(c.getColumnIndex("date")),
                        c.getString(c.getColumnIndex("link")),
                        c.getString(c.getColumnIndex("author"))
                );
                return feedEntry;
            }
            else
                return null;
        }
        finally{
            if(c != null)
                c.close();
        }
    }

    /**
     * Entries of a feed, newest first.
     * @param feedId the feed id
     * @param start only entries with an id above [start] are returned; null means 0
     * @param end only entries with an id below [end] are returned; null means Integer.MAX_VALUE
     * @param limit max number
     */
    public ArrayList<FeedEntryDesc> getFeedEntries(long feedId, Long start, Long end, int limit) {
        // Both bounds are exclusive and results are ordered by _id descending. For example,
        // start=null, end=50, limit=20 selects ids 1–49 of the feed and returns the newest 20,
        // i.e. 49 down to 30 if all exist. Passing the last id returned as the next end fetches
        // the following older page.
        start = (start == null ? 0 : start);
        end = (end == null ? Integer.MAX_VALUE : end);
        String condition = String.format("%s = ? and %s > ? and %s < ?", "feedid", "_id", "_id");
        Cursor c = database.query(true, "entry",
                null, condition, new String[] { String.valueOf(feedId), String.valueOf(start),
                        String.valueOf(end) }, null, null,
                String.format("%s DESC", "_id"), String.valueOf(limit));
        try{
            ArrayList<FeedEntryDesc> feedDescs = new ArrayList<FeedEntryDesc>();
            if(c != null && c.getCount() != 0) {
                while(c.moveToNext()) {
                    FeedEntryDesc desc = new FeedEntryDesc(
                            c.getLong(c.getColumnIndex("_id")),
                            c.getString(c.getColumnIndex("title")),
                            c.getString(c.getColumnIndex("abstract")),
                            c.getString(c.getColumnIndex("date")),
                            c.getInt(c.getColumnIndex("is_read")) == 1,
                            c.getInt(c.getColumnIndex("is_favourite")) == 1);
                    String images;
                    if((images = c.getString(c.getColumnIndex("images"))) != null)
                        desc.setImages(splitImages(images));

                    feedDescs.add(desc);
                }
            }
            return feedDescs;
        }
        finally{
            if(c != null)
                c.close();
        }
    }

    /**
     * start is an exclusive upper bound on the favourite table's own _id and defaults to
     * Integer.MAX_VALUE. Each result carries entryid as its id, and read and favourite are always
     * set to true.
     */
    public ArrayList<FeedEntryDesc> getFavourites(Long start, int limit) {
        start = (start == null ? Integer.MAX_VALUE : start);
        String condition = String.format("%s < ?", "_id");
        Cursor c = database.query(true, "favourite",
                null, condition, new String[] { String.valueOf(start) }, null, null,
                String.format("%s DESC", "_id"), String.valueOf(limit));
        try{
            ArrayList<FeedEntryDesc> feedDescs = new ArrayList<FeedEntryDesc>();
            if(c != null && c.getCount() != 0) {
                while(c.moveToNext()) {
                    FeedEntryDesc desc = new FeedEntryDesc(
                            c.getLong(c.getColumnIndex("entryid")),
                            c.getString(c.getColumnIndex("title")),
                            c.getString(c.getColumnIndex("abstract")),
                            c.getString(c.getColumnIndex("date")),
                            true, true);
                    String images;
                    if((images = c.getString(c.getColumnIndex("images"))) != null)
                        desc.setImages(splitImages(images));

                    feedDescs.add(desc);
                }
            }
            return feedDescs;
        }
        finally{
            if(c != null)
                c.close();
        }
    }

    public void setFeedViewed(long feedId, boolean isViewed) {
        ContentValues values = new ContentValues();
        // The strings "1" and "0" go into an INTEGER column, so SQLite's integer affinity stores
        // them as numbers and getInt(...) == 1 works in the readers.
        values.put("viewed", isViewed ? "1":"0");
        database.update("feed", values, String.format("%s = ?", "_id"), new String[]{String.valueOf(feedId)});
    }

    /**
     * Updates the entry's flag and mirrors it in the favourite table. false deletes every
     * favourite row for that entry id, while true inserts a copy on each call, so calling it twice
     * adds two rows. Images are joined back into the comma format that splitImages reads.
     */
    public void setFavourite(FeedEntryDesc desc, boolean isFavourite) {
        ContentValues values = new ContentValues();
        values.put("is_favourite", isFavourite ? 1:0);
        database.update("entry", values, String.format("%s = ?", "_id"), new String[]{String.valueOf(desc.getId())});

        if(!isFavourite) {
            database.delete("favourite", String.format("%s = ?", "entryid"), new String[]{String.valueOf(desc.getId())});
        }
        else {
            ContentValues contentValues = new ContentValues();
            contentValues.put("entryid", desc.getId());
            contentValues.put("title", desc.getTitle());
            contentValues.put("abstract", desc.getAbstractText());
            contentValues.put("date", desc.getDate());
            contentValues.put("images", joinList(desc.getImages()));
            database.insert("favourite", null, contentValues);
        }
    }

    /**
     * Returns true when any entry has this guid; only _id is fetched, since just the row count
     * matters.
     */
    public boolean existsEntry(String guid) {
        boolean result = false;
        TestUtil.recordTime("existFeedEntry()");
        String condition = String.format("%s = ?", "guid");
        Cursor c = database.query(true, "entry",
                new String[] {"_id" }, condition, new String[] { guid }, null, null, null, null);

        if(c == null || c.getCount() == 0)
            result = false;
        else
            result = true;
        if(c != null)
            c.close();

        TestUtil.logElapsed("existFeedEntry()");
        return result;
    }

    /**
     * Thin wrappers over the database transaction. endTransaction commits only if
     * setTransactionSuccessful was called since beginTransaction; otherwise the changes are rolled
     * back.
     */
    public void beginTransaction() {
        database.beginTransaction();
    }

    public void markEntryRead(long entryId) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        database.update("entry", values, String.format("%s = ?", "_id"), new String[]{String.valueOf(entryId)});
    }

    /**
     * Returns true when any feed row has this url.
     */
    public boolean existsFeed(String url) {
        boolean result = false;
        String condition = String.format("%s = ?", "url");
        Cursor c = database.query(true, "feed",
                new String[] {"url" }, condition, new String[] { url }, null, null, null, null);

        if(c == null || c.getCount() == 0)
            result = false;
        else
            result = true;
        if(c != null)
            c.close();

        return result;
    }

    /**
     * Returns null when the url is unknown; addFeed relies on this to decide whether to insert.
     */
    public FeedDesc getFeedByUrl(String url) {
        String condition = String.format("%s = ?", "url");
        Cursor c = database.query(true, "feed",
                null, condition, new String[] { url }, null, null, null, null);
        try{
            FeedDesc desc;
            if(c != null && c.getCount() != 0) {
                c.moveToFirst();
                desc = new FeedDesc(
                        c.getLong(c.getColumnIndex("_id")),
                        c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("url")),
                        c.getString(c.getColumnIndex("icon_url")),
                        c.getString(c.getColumnIndex("last_update")),
                        c.getString(c.getColumnIndex("group")),
                        c.getInt(c.getColumnIndex("viewed")) == 1);
                return desc;
            }
            else
                return null;
        }
        finally{
            if(c != null)
                c.close();
        }

    }

    public void endTransaction() {
        database.endTransaction();
    }

    /**
     * Sets last_update to the current time in the Utils.formatDate format that getFeedUpdateTime
     * parses.
     */
    public void touchFeed(long feedId) {
        ContentValues values = new ContentValues();
        values.put("last_update", Utils.formatDate(new Date()));
        database.update("feed", values, String.format("%s = ?", "_id"), new String[]{String.valueOf(feedId)});
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    /**
     * Deletes the feed's entries first, then the feed row; favourite copies remain. The two
     * deletes are separate statements, so wrap the call in the transaction methods to apply both
     * as one unit.
     */
    public void deleteFeed(long feedId) {
        String condition = String.format("%s = ?", "feedid");
        database.delete("entry", condition,
                new String[]{String.valueOf(feedId)});
        condition = String.format("%s = ?", "_id");
        database.delete("feed", condition, new String[]{String.valueOf(feedId)});
    }

    /**
     * Builds the result with the feedId passed in rather than the _id column, and returns null
     * when there is no such row.
     */
    public FeedDesc getFeed(long feedId) {
        String condition = String.format("%s = ?", "_id");
        Cursor c = database.query(true, "feed",
                null, condition, new String[] { String.valueOf(feedId) }, null, null, null, null);
        try{
            FeedDesc desc;
            if(c != null && c.getCount() != 0) {
                c.moveToFirst();
                desc = new FeedDesc(feedId,
                        c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("url")),
                        c.getString(c.getColumnIndex("icon_url")),
                        c.getString(c.getColumnIndex("last_update")),
                        c.getString(c.getColumnIndex("group")),
                        c.getInt(c.getColumnIndex("viewed")) == 1);
                return desc;
            }
            else
                return null;
        }
        finally{
            if(c != null)
                c.close();
        }

    }

    /**
     * Returns every feed; there is no ORDER BY, so the order is whatever SQLite returns.
     */
    public ArrayList<FeedDesc> getFeeds() {
        Cursor c = database.query(true, "feed",
                null, null, null, null, null, null, null);
        try{
            ArrayList<FeedDesc> feedDescs = new ArrayList<FeedDesc>();
            if(c != null && c.getCount() != 0) {
                while(c.moveToNext()) {
                    FeedDesc desc = new FeedDesc(c.getInt(c.getColumnIndex("_id")),
                            c.getString(c.getColumnIndex("name")),
                            c.getString(c.getColumnIndex("url")),
                            c.getString(c.getColumnIndex("icon_url")),
                            c.getString(c.getColumnIndex("last_update")),
                            c.getString(c.getColumnIndex("group")),
                            c.getInt(c.getColumnIndex("viewed")) == 1);
                    feedDescs.add(desc);
                }
            }
            return feedDescs;
        }
        finally{
            if(c != null)
                c.close();
        }
    }

    /**
     * Returns null when the feed is missing; otherwise the stored text goes through
     * Utils.parseDate.
     */
    public Date getFeedUpdateTime(long feedId) {
        String condition = String.format("%s = ?", "_id");
        Cursor c = database.query(true, "feed",
                new String[] { "last_update" }, condition,
                new String[] { String.valueOf(feedId)}, null, null, null, null);
        try{
            if(c != null && c.getCount() != 0) {
                c.moveToFirst();
                return Utils.parseDate(
                        c.getString(c.getColumnIndex("last_update")));
            }
            else
                return null;
        }
        finally{
            if(c != null)
                c.close();
        }
    }
}
