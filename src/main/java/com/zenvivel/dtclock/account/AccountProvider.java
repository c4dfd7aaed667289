/*
 * Content provider published at CONTENT_URI whose every operation gives a fixed empty answer: no
 * cursor, no inserted URI, zero rows changed and an empty type string.
 */
package com.zenvivel.dtclock.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccountProvider extends ContentProvider {
    /**
     * Resolvers reach this provider only if the authority in this URI matches the authority the
     * provider is declared under.
     */
    public static final Uri CONTENT_URI =  Uri.parse("content://com.zenvivel.clock.account.provide/data");


    @Override
    public boolean onCreate() {
        // Reports an unsuccessful load to the platform; no state is set up.
        return false;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // Returns a non-null empty string rather than null, so callers of getType never receive
        // null from here.
        return new String();
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
