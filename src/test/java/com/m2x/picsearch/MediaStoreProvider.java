package com.m2x.picsearch;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store as an app of the targetSdk 22 era sees it: files are registered by
 * their _data path, and queries on _data find them. Robolectric's own media store refuses _data.
 */
public class MediaStoreProvider extends ContentProvider {
    private final List<String> paths = new ArrayList<>();
    // every cursor handed out, for a test to see that each was closed
    public final List<Cursor> cursors = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = paths.size() - 1; i >= 0; i--) {
            if (selectionArgs == null || paths.get(i).equals(selectionArgs[0])) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add("_id", i + 1).add("_data", paths.get(i));
            }
        }
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString("_data"));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
