// Stand-in for the device's MediaStore provider (authority "media"): rows of _ID and DATA over
// real files. It answers what CropReplace and the gallery ask of it: a query by DATA for the _ID,
// a query of one row's DATA, insert, delete and openFile.
package com.dalrevan.twcrop.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.TreeMap;

public class MediaProvider extends ContentProvider {
    private static final String DATA = MediaStore.Images.Media.DATA;
    private final Map<Long, String> rows = new TreeMap<>();     // _ID -> DATA
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    // A row's own URI selects that row; else "_data = ?" selects by path.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        boolean byId = isRow(uri);
        for (Map.Entry<Long, String> row : rows.entrySet()) {
            boolean match = byId ? row.getKey() == ContentUris.parseId(uri)
                    : selection == null || row.getValue().equals(selectionArgs[0]);
            if (match) {
                Object[] values = new Object[projection.length];
                for (int c = 0; c < projection.length; c++)
                    values[c] = DATA.equals(projection[c]) ? row.getValue() : row.getKey();
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = nextId++;
        rows.put(id, values.getAsString(DATA));
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return isRow(uri) && rows.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = isRow(uri) ? rows.get(ContentUris.parseId(uri)) : null;
        if (path == null)
            throw new FileNotFoundException("No media row " + uri);
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static boolean isRow(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }
}
