/*
 * Stand-in for the device's media store (part of Device): pictures inserted through
 * MediaStore.Images.Media are written to files here, one per row, listed in saved and answered to
 * a query of the pictures.
 */
package com.garnorio.stub;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class Gallery extends ContentProvider {
    /** The files of the pictures saved so far. */
    public static final List<File> saved = new ArrayList<File>();
    private File dir;

    @Override
    public boolean onCreate() {
        dir = new File(System.getProperty("java.io.tmpdir"), "gallery-" + System.nanoTime());
        return dir.mkdirs();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        saved.add(new File(dir, "IMG_" + saved.size() + ".jpg"));
        return ContentUris.withAppendedId(uri, saved.size() - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = saved.get((int) ContentUris.parseId(uri));
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 1;
    }

    /** The saved pictures' files, in the _data column. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Projection, selection and order are ignored, so every saved picture is listed; the media
        // store applies them.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
        for (File file : saved) {
            cursor.addRow(new Object[]{file.getAbsolutePath()});
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
