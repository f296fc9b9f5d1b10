/*
 * Stores the app's local state in an SQLite database named "picsearch" at schema version 3. The
 * state covers a key/value config table, starred images, starred groups, group read state, search
 * history and per-action timestamps. One shared instance comes from getInstance, and openDatabase
 * must run before any other public method, because every query goes through the database field
 * that only openDatabase sets. Typed getters and setters turn model objects into JSON with Utils
 * and send them through putConfig/putEncryptedConfig and readConfig/readDecryptedConfig. Several
 * keys are chosen by Config.isChinese(), so a save and its matching get use the same key only
 * while that check gives the same answer.
 */
package com.m2x.picsearch.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.util.Base64;

import com.m2x.picsearch.model.AdConfig;
import com.m2x.picsearch.model.AppCenterConfig;
import com.m2x.picsearch.model.FeedConfig;
import com.m2x.picsearch.model.ImageData;
import com.m2x.picsearch.model.ImageGroup;
import com.m2x.picsearch.model.ImageGroupConfig;
import com.m2x.picsearch.model.LoginInfo;
import com.m2x.picsearch.model.MyInfo;
import com.m2x.picsearch.model.NavigationConfig;
import com.m2x.picsearch.model.TopicsConfig;
import com.m2x.picsearch.model.UpdateConfig;
import com.m2x.picsearch.util.Utils;

import java.util.ArrayList;

public class AppDb {

    /**
     * Run at the end of DatabaseHelper.onCreate to create the star table and an index on its key
     * column; the table must come first because the index refers to it.
     */
    static final String[] schemaStatements = {
            "CREATE TABLE IF NOT EXISTS star ( `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL UNIQUE, `value` BLOB NOT NULL)",
            "CREATE INDEX IF NOT EXISTS star_key ON star (`key`);",
    };

    /**
     * The single shared object handed out by getInstance; it is only created while the AppDb class
     * lock is held.
     */
    private static AppDb instance;
    private AppDb.DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Kept from the first getInstance call and used later by openDatabase to build the helper.
     */
    private Context context;

    private AppDb(final Context context) {
        this.context = context;
    }

    // Drops the oldest 1000 group states once 3000 have been stored.
    private void trimGroupState() {
        final String table = "group_state";

        final String[] columns = {"count(*)"};
        // A count(*) query gives exactly one row, so the null or empty check only guards against a
        // missing cursor; in that case nothing is trimmed.
        final Cursor c = this.database.query(true, table, columns, null, null, null, null, null, null);

        int count;
        try {
            if (c == null || c.getCount() == 0) {
                return;
            } else {
                c.moveToFirst();
            }

            count = c.getInt(0);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // Trimming only starts at 3000 rows; for example, a count of 3000 removes up to 1000 rows
        // and leaves 2000, while 2999 removes nothing.
        if (count < 3000) {
            return;
        }

        // group_id is the primary key of group_state, so each id picked by the subquery removes
        // exactly one row, for at most 1000 deletions.
        final String sql = String.format("DELETE FROM %s WHERE %s IN (SELECT %s FROM %s LIMIT 1000)", table, "group_id", "group_id", table);

        try {
            this.database.execSQL(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is only used on the very first call; later calls return the same object whatever
     * context they pass.
     */
    public static AppDb getInstance(final Context context) {
        synchronized (AppDb.class) {
            if (instance == null) {
                instance = new AppDb(context);
            }

            return instance;
        }
    }

    /**
     * A null key writes nothing. The value is encrypted and Base64 encoded, and replace relies on
     * the UNIQUE key column to swap out any earlier row for the same key.
     */
    private void putEncryptedConfig(final String key, final String value) {
        if (key == null) {
            return;
        }

        final ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", this.encrypt(value));
        this.database.replace("config", null, values);
    }

    /**
     * Same as putConfig's encrypted twin but stores the string as given; readConfig is its
     * matching reader.
     */
    private void putConfig(final String key, final String value) {
        if (key == null) {
            return;
        }

        final ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        this.database.replace("config", null, values);
    }

    /**
     * Turns the bytes from Encryptor.encrypt into Base64 text with NO_WRAP, so the stored value
     * has no line breaks; a null value stays null.
     */
    private String encrypt(String value) {
        if (value == null) {
            return null;
        }

        return new String(Base64.encode(Encryptor.encrypt(value), Base64.NO_WRAP));
    }

    /**
     * Reverses encrypt: decodes the NO_WRAP Base64 text back to bytes and passes them to
     * Encryptor.decrypt; null stays null.
     */
    private String decrypt(String value) {
        if (value == null) {
            return null;
        }

        return Encryptor.decrypt(Base64.decode(value.getBytes(), Base64.NO_WRAP));
    }

    /**
     * Returns null when no row matches the key; otherwise the first row's value is decrypted. The
     * key column is UNIQUE, so at most one row can match.
     */
    private String readDecryptedConfig(final String key) {
        String value = null;

        final String selection = String.format("%s = ?", "key");
        final String[] selectionArgs = {key};

        final String table = "config";

        final String[] columns = {"value"};
        Cursor c = this.database.query(true, table, columns, selection, selectionArgs, null, null, null, null);

        try {
            if (c == null || c.getCount() == 0) {
                return null;
            }

            final int numValue = c.getColumnIndexOrThrow("value");
            c.moveToFirst();
            value = this.decrypt(c.getString(numValue));

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return value;
    }

    /**
     * Plain counterpart of readDecryptedConfig, returning the stored string unchanged, or null
     * when the key has no row.
     */
    private String readConfig(final String key) {
        String value = null;

        final String selection = String.format("%s = ?", "key");
        final String[] selectionArgs = {key};

        final String table = "config";

        final String[] columns = {"value"};
        Cursor c = this.database.query(true, table, columns, selection, selectionArgs, null, null, null, null);

        try {
            if (c == null || c.getCount() == 0) {
                return null;
            }

            final int numValue = c.getColumnIndexOrThrow("value");
            c.moveToFirst();
            value = c.getString(numValue);

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return value;
    }

    public void saveNavigationConfigFetchTime() {
        this.putConfig("zOrOz2SUbJVArki7Qb9knPiPBOzehign", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns the wall-clock milliseconds saved by saveNavigationConfigFetchTime, or 0 when
     * nothing is stored or the text is not a number.
     */
    public long getNavigationConfigFetchTime() {
        final String s = this.readConfig("zOrOz2SUbJVArki7Qb9knPiPBOzehign");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    /**
     * Returns 0 when no version has been stored or the stored text is not an integer.
     */
    public int getViewedAppCenterVersion() {
        final String s = this.readConfig("s9QWWhS0d5apLLo40HpvbRntqv9BR7Bq");

        if (s == null) {
            return 0;
        }

        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    public UpdateConfig getUpdateConfig() {
        // Reads the same encrypted key that saveUpdateConfig writes and parses the JSON into an
        // UpdateConfig.
        return Utils.fromJson(this.readDecryptedConfig("JWFaIsFh6hHN0Z915ZImN4Wt06ZIxgso"), UpdateConfig.class);
    }

    public void saveUpdateConfigFetchTime() {
        // Unlike the other fetch times, this stores SystemClock.elapsedRealtime(), milliseconds
        // since the device booted. The value only lines up with elapsedRealtime readings taken
        // during the same boot.
        this.putConfig("AOscmBrOgio705OAOotiRMH19nVt5g7p", String.valueOf(SystemClock.elapsedRealtime()));
    }

    public long getUpdateConfigFetchTime() {
        final String s = this.readConfig("AOscmBrOgio705OAOotiRMH19nVt5g7p");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    /**
     * Returns every star row, with no ORDER BY clause. A row whose JSON does not parse to an
     * ImageData is skipped, and an empty table gives an empty list rather than null.
     */
    public ArrayList<ImageData> getStarredImages() {
        final String column = "value";

        final String table = "star";

        final String[] columns = {column};
        Cursor c = this.database.query(true, table, columns, null, null, null, null, null, null);

        final ArrayList<ImageData> list = new ArrayList<>();

        try {
            if (c == null || c.getCount() == 0) {
                return list;
            }

            while (c.moveToNext()) {
                final int colIndex = c.getColumnIndex(column);
                final String json = c.getString(colIndex);
                ImageData imageData = Utils.fromJson(json, ImageData.class);
                if (imageData != null) {
                    list.add(Utils.fromJson(json, ImageData.class));
                }
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Returns null until saveStoragePath has stored a value.
     */
    public String getStoragePath() {
        return this.readConfig("NEk2g4UwoV5IN0t7wFIRrCNkeI7Q2KuY");
    }

    /**
     * Builds the helper and opens the writable database only once. Opening runs
     * DatabaseHelper.onCreate on a new file, or onUpgrade on an older version. Returns this so the
     * call can be chained after getInstance.
     */
    public AppDb openDatabase() {
        if (this.database == null) {
            this.dbHelper = new AppDb.DatabaseHelper(this.context);
            this.database = this.dbHelper.getWritableDatabase();
        }

        return this;
    }

    /**
     * Looks up by the (action, target) pair, which the table keeps UNIQUE, so at most one row
     * matches; 0L means no time was saved for that pair.
     */
    public Long getActionTime(final String action, final String target) {

        final String selection = String.format("%s = ? and %s = ?", "action", "target");

        final String table = "action_time";

        final String[] columns = {"time"};

        final Cursor c = this.database.query(true, table, columns, selection, new String[]{action, target}, null, null, null, null);

        try {
            if (c.getCount() == 0) {
                return 0L;
            }

            c.moveToFirst();

            return c.getLong(c.getColumnIndex("time"));

        } finally {
            c.close();
        }
    }

    /**
     * Pages through starred groups newest first by _id; for example, offset 20 and limit 10 return
     * the 21st to 30th most recent rows. Rows whose data does not parse are dropped, so a page can
     * be shorter than limit.
     */
    public ArrayList<ImageGroup> getGroupStars(final int offset, final int limit) {

        final ArrayList<ImageGroup> list = new ArrayList<>();

        final String sql = String.format("SELECT * FROM %s ORDER BY %s DESC LIMIT %s OFFSET %s",
                "group_star", "_id", limit, offset);

        final Cursor c = this.database.rawQuery(sql, null);

        try {
            if (c == null || c.getCount() == 0) {
                return list;
            }

            while (c.moveToNext()) {
                final int colIndex = c.getColumnIndex("data");
                final String json = c.getString(colIndex);
                ImageGroup group = Utils.fromJson(json, ImageGroup.class);
                if (group != null) {
                    list.add(group);
                }
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Stored as plain decimal text; getViewedAppCenterVersion parses it back.
     */
    public void setViewedAppCenterVersion(final int value) {
        this.putConfig("s9QWWhS0d5apLLo40HpvbRntqv9BR7Bq", String.valueOf(value));
    }

    public void saveAdConfig(AdConfig config) {
        this.putEncryptedConfig("QJJoy8r4tXEFevUPkBnzSbE0KHi6whfj", Utils.toJson(config));
    }

    /**
     * The key depends on Config.isChinese(), and getAppCenterConfig makes the same choice, so a
     * value saved under one result is not visible under the other.
     */
    public void saveAppCenterConfig(AppCenterConfig appCenterConfig) {
        if (Config.isChinese()) {
            this.putEncryptedConfig("xXvJQ86loVUIBbImdyMbUKDz2w8N8HAB", Utils.toJson(appCenterConfig));
        } else {
            this.putEncryptedConfig("xNdL3DnhiTnpJFZT7TT5EIhFoIh4eNov", Utils.toJson(appCenterConfig));
        }
    }

    /**
     * Keyed by Config.isChinese() in the same way that getFeedConfig picks its key.
     */
    public void saveFeedConfig(FeedConfig config) {
        if (Config.isChinese()) {
            this.putEncryptedConfig("HhxcdLOIetjg5WT04ZmPJSOYiMpJPHKj", Utils.toJson(config));
        } else {
            this.putEncryptedConfig("876FLXxDfDDhk7to1fOMlMPfXuXJb7Rs", Utils.toJson(config));
        }
    }

    /**
     * The star table's key column is UNIQUE, so replace keeps one row per image key and overwrites
     * its JSON on a repeat save.
     */
    public void saveStar(final ImageData image) {
        final ContentValues values = new ContentValues();
        values.put("key", image.getKey());
        values.put("value", Utils.toJson(image));
        this.database.replace("star", null, values);
    }

    /**
     * The UNIQUE key with ON CONFLICT REPLACE deletes the old row and inserts a new one with a
     * fresh _id. Saving a group again therefore moves it to the front of getGroupStars.
     */
    public void saveGroupStar(final ImageGroup group) {
        if (group == null) {
            return;
        }

        final ContentValues values = new ContentValues();
        values.put("key", group.getGroupKey());
        values.put("data", Utils.toJson(group));
        this.database.replace("group_star", null, values);
    }

    public void saveImageGroupConfig(ImageGroupConfig config) {
        this.putEncryptedConfig("CkBjJzPBaikZpAvqJfg04nmFHc2WQRx0", Utils.toJson(config));
    }

    /**
     * Updates the in-memory InfoStore copy before writing, so readers of InfoStore see the new
     * login at once; a null login still writes a row under the same key.
     */
    public void setLoginInfo(final LoginInfo loginInfo) {
        InfoStore.loginInfo = loginInfo;
        this.putEncryptedConfig("a32uNomO9bhmZwH9ntLARh6IHzvIVdhi", loginInfo != null ? Utils.toJson(loginInfo) : "");
    }

    /**
     * Mirrors setLoginInfo: InfoStore.myInfo is set first, then the encrypted JSON is written.
     */
    public void setMyInfo(final MyInfo myInfo) {
        InfoStore.myInfo = myInfo;
        this.putEncryptedConfig("3986PkdwFMTbpS8LJfKsxuRJh8JO0tkj", myInfo != null ? Utils.toJson(myInfo) : "");
    }

    /**
     * The key choice must match getNavigationConfig, which branches on Config.isChinese() the same
     * way.
     */
    public void saveNavigationConfig(final NavigationConfig config) {
        if (Config.isChinese()) {
            this.putEncryptedConfig("yaEpeAxSDcPBkTfnhCJfzcO64uvAO9sD", Utils.toJson(config));
        } else {
            this.putEncryptedConfig("98XEpxha04WfI1BAVOrFqoyWShxXJLVT", Utils.toJson(config));
        }
    }

    public void saveTopicsConfig(final TopicsConfig config) {
        this.putEncryptedConfig("XUAmuYuVHKDZ0am0JiTtliae48jFa3x7", Utils.toJson(config));
    }

    public void saveUpdateConfig(final UpdateConfig config) {
        this.putEncryptedConfig("JWFaIsFh6hHN0Z915ZImN4Wt06ZIxgso", Utils.toJson(config));
    }

    /**
     * keyword is UNIQUE with ON CONFLICT REPLACE, so searching a keyword again replaces its row
     * with a new update_time and moves it to the top of getHistory. flag is always written as 0.
     */
    public void addHistory(final String keyword) {
        final ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        values.put("update_time", System.currentTimeMillis());
        values.put("flag", 0);
        this.database.replace("history", null, values);
    }

    /**
     * The UNIQUE (action, target) constraint means a later save for the same pair overwrites the
     * earlier time.
     */
    public void saveActionTime(final String action, final String target, final Long time) {
        final ContentValues values = new ContentValues();
        values.put("action", action);
        values.put("target", target);
        values.put("time", time);
        this.database.replace("action_time", null, values);
    }

    /**
     * Stored as "1" or "0"; isBarsHidden treats only "1" as hidden once a value exists.
     */
    public void setBarsHidden(final boolean hidden) {
        this.putConfig("qvWNKw4KLud7anW8U3Az6Ycg6tjEEWSc", hidden ? "1" : "0");
    }

    /**
     * Reading also refreshes InfoStore.loginInfo, so the shared copy matches whatever the database
     * holds, including a result that did not parse.
     */
    public LoginInfo getLoginInfo() {
        InfoStore.loginInfo = Utils.fromJson(this.readDecryptedConfig("a32uNomO9bhmZwH9ntLARh6IHzvIVdhi"), LoginInfo.class);
        return InfoStore.loginInfo;
    }

    /**
     * A null group is ignored; otherwise every row with the group's key is removed.
     */
    public void deleteGroupStar(ImageGroup group) {
        if (group == null) {
            return;
        }

        final String selection = String.format("%s = ?", "key");
        final String[] selectionArgs = {group.getGroupKey()};

        final String table = "group_star";

        this.database.delete(table, selection, selectionArgs);
    }

    /**
     * Writes state 1 for the group id, then trims group_state so it stays within the 3000-row
     * threshold checked in trimGroupState.
     */
    public void markGroupRead(String group) {
        final ContentValues values = new ContentValues();
        values.put("group_id", group);
        values.put("state", 1);
        this.database.replace("group_state", null, values);
        this.trimGroupState();
    }

    /**
     * Returns true only if at least one row with the image's key was deleted.
     */
    public boolean deleteStar(final ImageData image) {
        final String selection = String.format("%s = ?", "key");
        final String[] selectionArgs = {image.getKey()};

        final String table = "star";

        int count = this.database.delete(table, selection, selectionArgs);

        return count != 0;
    }

    /**
     * Like getLoginInfo, this updates InfoStore.myInfo with the value it returns.
     */
    public MyInfo getMyInfo() {
        InfoStore.myInfo = Utils.fromJson(this.readDecryptedConfig("3986PkdwFMTbpS8LJfKsxuRJh8JO0tkj"), MyInfo.class);
        return InfoStore.myInfo;
    }

    /**
     * Checks only whether a row with the image's key exists; the stored JSON is not read.
     */
    public boolean isStarred(final ImageData image) {
        final String selection = String.format("%s = ?", "key");
        final String[] selectionArgs = {image.getKey()};

        final String table = "star";

        final String[] columns = {"key"};
        final Cursor c = this.database.query(true, table, columns, selection, selectionArgs, null, null, null, null);

        try {
            return !(c == null || c.getCount() == 0);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * A null group counts as not starred, and no query is run.
     */
    public boolean isGroupStarred(final ImageGroup group) {
        if (group == null) {
            return false;
        }

        final String selection = String.format("%s = ?", "key");
        final String[] selectionArgs = {group.getGroupKey()};

        final String table = "group_star";

        final String[] columns = {"key"};
        final Cursor c = this.database.query(true, table, columns, selection, selectionArgs, null, null, null, null);

        try {
            return c != null && c.getCount() != 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * True only when a row exists and its state equals 1; an unknown group id gives false.
     */
    public boolean isGroupRead(String group) {
        final String selection = String.format("%s = ?", "group_id");
        final String[] selectionArgs = {group};

        final String table = "group_state";

        final String[] columns = {"state"};
        final Cursor c = this.database.query(true, table, columns, selection, selectionArgs, null, null, null, null);

        try {
            if (c == null || c.getCount() == 0) {
                return false;
            } else {
                c.moveToFirst();
            }

            return c.getInt(c.getColumnIndex("state")) == 1;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public void saveStoragePath(final String path) {
        this.putConfig("NEk2g4UwoV5IN0t7wFIRrCNkeI7Q2KuY", path);
    }

    /**
     * With no stored value the bars count as hidden; any stored value other than "1" means shown.
     */
    public boolean isBarsHidden() {
        String value = this.readConfig("qvWNKw4KLud7anW8U3Az6Ycg6tjEEWSc");

        if (value == null) {
            return true;
        }

        return value.equals("1");
    }

    /**
     * Newest first by update_time. Because addHistory refreshes the time on a repeat keyword, each
     * keyword appears once, at its latest position.
     */
    public ArrayList<String> getHistory() {

        final String orderBy = String.format("%s DESC", "update_time");

        final String table = "history";

        final String[] columns = {"keyword"};
        Cursor c = this.database.query(true, table, columns, null, null, null, null, orderBy, null);

        final ArrayList<String> list = new ArrayList<>();

        try {
            if (c == null || c.getCount() == 0) {
                return list;
            }

            while (c.moveToNext()) {
                final int colIndex = c.getColumnIndex("keyword");
                final String keyword = c.getString(colIndex);
                if (keyword != null) {
                    list.add(keyword);
                }
            }

        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Deletes every history row; the other tables are untouched.
     */
    public void clearHistory() {

        final String table = "history";

        this.database.delete(table, null, null);
    }


    /**
     * Reads the same key that saveNavigationConfig picks for the current Config.isChinese()
     * result.
     */
    public NavigationConfig getNavigationConfig() {
        if (Config.isChinese()) {
            return Utils.fromJson(this.readDecryptedConfig("yaEpeAxSDcPBkTfnhCJfzcO64uvAO9sD"), NavigationConfig.class);
        } else {
            return Utils.fromJson(this.readDecryptedConfig("98XEpxha04WfI1BAVOrFqoyWShxXJLVT"), NavigationConfig.class);
        }
    }

    /**
     * Uses its own pair of keys, separate from getNavigationConfig, chosen by Config.isChinese()
     * in the same way.
     */
    public NavigationConfig getSecondaryNavigationConfig() {
        if (Config.isChinese()) {
            return Utils.fromJson(this.readDecryptedConfig("BUl7Ko9FxB57VFTCx5wKkKo5ml761xFi"), NavigationConfig.class);
        } else {
            return Utils.fromJson(this.readDecryptedConfig("ugvVf6CFO2yTlYxiYzHKCb968UBmlEKt"), NavigationConfig.class);
        }
    }

    public void saveTopicsConfigFetchTime() {
        this.putConfig("4JL3Qy5rheLpDaOU8pm4aBWxug2lr0Q8", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Parses the wall-clock milliseconds written by saveTopicsConfigFetchTime; 0 when missing or
     * not a number.
     */
    public long getTopicsConfigFetchTime() {
        final String s = this.readConfig("4JL3Qy5rheLpDaOU8pm4aBWxug2lr0Q8");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    /**
     * Reads the key that saveFeedConfig picks for the current Config.isChinese() result.
     */
    public FeedConfig getFeedConfig() {
        if (Config.isChinese()) {
            return Utils.fromJson(this.readDecryptedConfig("HhxcdLOIetjg5WT04ZmPJSOYiMpJPHKj"), FeedConfig.class);
        } else {
            return Utils.fromJson(this.readDecryptedConfig("876FLXxDfDDhk7to1fOMlMPfXuXJb7Rs"), FeedConfig.class);
        }
    }

    public void saveImageGroupConfigFetchTime() {
        this.putConfig("aN3pmlZoCoyBJpU76RMwbpOYvSVwPKJh", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns 0 when no time is saved or the stored text does not parse as a long.
     */
    public long getImageGroupConfigFetchTime() {
        final String s = this.readConfig("aN3pmlZoCoyBJpU76RMwbpOYvSVwPKJh");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    public AdConfig getAdConfig() {
        return Utils.fromJson(this.readDecryptedConfig("QJJoy8r4tXEFevUPkBnzSbE0KHi6whfj"), AdConfig.class);
    }

    public void saveAdConfigFetchTime() {
        this.putConfig("OvyHgVwCDEbFxvsF8drdFDHPU0dHeZir", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns 0 when no time is saved or the stored text does not parse as a long.
     */
    public long getAdConfigFetchTime() {
        final String s = this.readConfig("OvyHgVwCDEbFxvsF8drdFDHPU0dHeZir");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    public void saveSplashAdTime() {
        this.putConfig("BLZucKvul6kw3mhtbAiJ097iwJE1Ku1k", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns 0 when missing, unparsable or ahead of the clock; for example, a stored 5000 read
     * while the clock shows 4000 gives 0, while a stored 3000 is returned as is.
     */
    public long getSplashAdTime() {
        final String s = this.readConfig("BLZucKvul6kw3mhtbAiJ097iwJE1Ku1k");

        if (s == null) {
            return 0;
        }

        try {
            long timestamp = Long.valueOf(s);
            // A timestamp in the future is treated as unset.
            if (timestamp > System.currentTimeMillis()) {
                return 0;
            }
            return timestamp;
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    /**
     * Follows the same rules as getSplashAdTime, using the time written by saveExpiryTime.
     */
    public long getExpiryTime() {
        final String s = this.readConfig("Fl1AogNu3HAYLp0QhJABDVShxpTgWKs6");

        if (s == null) {
            return 0;
        }

        try {
            long timestamp = Long.valueOf(s);
            // A timestamp in the future is treated as unset.
            if (timestamp > System.currentTimeMillis()) {
                return 0;
            }
            return timestamp;
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    public void saveExpiryTime() {
        this.putConfig("Fl1AogNu3HAYLp0QhJABDVShxpTgWKs6", String.valueOf(System.currentTimeMillis()));
    }

    public TopicsConfig getTopicsConfig() {
        return Utils.fromJson(this.readDecryptedConfig("XUAmuYuVHKDZ0am0JiTtliae48jFa3x7"), TopicsConfig.class);
    }

    public void saveAppCenterConfigFetchTime() {
        this.putConfig("sKcHA40D5N5yUzdAshoktQqaaJNcBDz1", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Parses the wall-clock milliseconds from saveAppCenterConfigFetchTime; 0 when missing or not
     * a number.
     */
    public long getAppCenterConfigFetchTime() {
        final String s = this.readConfig("sKcHA40D5N5yUzdAshoktQqaaJNcBDz1");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    public ImageGroupConfig getImageGroupConfig() {
        return Utils.fromJson(this.readDecryptedConfig("CkBjJzPBaikZpAvqJfg04nmFHc2WQRx0"), ImageGroupConfig.class);
    }

    public void saveFeedConfigFetchTime() {
        this.putConfig("N74eJxRaTAyRI9cFMNDgJHkYO6p3Rs6M", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Parses the wall-clock milliseconds from saveFeedConfigFetchTime; 0 when missing or not a
     * number.
     */
    public long getFeedConfigFetchTime() {
        final String s = this.readConfig("N74eJxRaTAyRI9cFMNDgJHkYO6p3Rs6M");

        if (s == null) {
            return 0;
        }

        try {
            return Long.valueOf(s);
        } catch (NumberFormatException ignored) {
        }

        return 0;
    }

    /**
     * Branches on Config.isChinese() exactly as saveAppCenterConfig does, so each result reads its
     * own stored copy.
     */
    public AppCenterConfig getAppCenterConfig() {
        if (Config.isChinese()) {
            return Utils.fromJson(this.readDecryptedConfig("xXvJQ86loVUIBbImdyMbUKDz2w8N8HAB"), AppCenterConfig.class);
        } else {
            return Utils.fromJson(this.readDecryptedConfig("xNdL3DnhiTnpJFZT7TT5EIhFoIh4eNov"), AppCenterConfig.class);
        }
    }

    /**
     * Opens the "picsearch" database at version 3. A new file runs onCreate to build every table,
     * while a file at version 1 or 2 runs onUpgrade.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, "picsearch", null, 3);
        }

        /**
         * Runs the statements one by one in array order, so a table is created before any index
         * that refers to it.
         */
        private void executeStatements(SQLiteDatabase db, String[] stmts) {
            String s;

            for (int i = 0; i < stmts.length; i++) {
                s = stmts[i];

                db.execSQL(s);
            }
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // value is declared BLOB, but every writer in this class puts strings into it, and the
            // readers fetch it with getString.
            db.execSQL("CREATE TABLE IF NOT EXISTS config ( `id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `key` TEXT NOT NULL UNIQUE, `value` BLOB NOT NULL)");
            // The ON CONFLICT REPLACE on (action, target) lets saveActionTime overwrite the time
            // for an existing pair instead of failing.
            db.execSQL("CREATE TABLE IF NOT EXISTS action_time ( " +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    " `action` TEXT NOT NULL, `target` TEXT NOT NULL, " +
                    " `time` INT NOT NULL, " +
                    "UNIQUE (`action`, `target`) ON CONFLICT REPLACE);");

            db.execSQL("CREATE TABLE IF NOT EXISTS history ( " +
                    "`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    "`keyword` TEXT NOT NULL, " +
                    "`update_time` LONG NOT NULL, " +
                    "`flag` INTEGER NOT NULL, " +
                    "UNIQUE (`keyword`) ON CONFLICT REPLACE);");

            db.execSQL("CREATE TABLE IF NOT EXISTS group_state ( " +
                    "`group_id` TEXT NOT NULL PRIMARY KEY, " +
                    " `state` INT NOT NULL);");

            db.execSQL("CREATE TABLE IF NOT EXISTS group_star ( " +
                    "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                    " `key` TEXT NOT NULL, " +
                    " `data` TEXT NOT NULL, " +
                    " UNIQUE (`key`) ON CONFLICT REPLACE);");

            // Creates the star table and its index last, from the shared schemaStatements array.
            this.executeStatements(db, schemaStatements);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        /**
         * The steps add up: from version 1 both tables are created, and from version 2 only
         * group_star is. IF NOT EXISTS makes each step do nothing if the table is already there.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (oldVersion < 2) {
                db.execSQL("CREATE TABLE IF NOT EXISTS group_state ( " +
                        "`group_id` TEXT NOT NULL PRIMARY KEY, " +
                        " `state` INT NOT NULL);");
            }

            if (oldVersion < 3) {
                db.execSQL("CREATE TABLE IF NOT EXISTS group_star ( " +
                        "`_id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
                        " `key` TEXT NOT NULL, " +
                        " `data` TEXT NOT NULL, " +
                        " UNIQUE (`key`) ON CONFLICT REPLACE);");
            }
        }
    }
}
