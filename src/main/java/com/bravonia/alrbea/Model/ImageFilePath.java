/*
 * Resolves a picked Uri in stages. A file Uri is used as is. Document Uris from the
 * external-storage, media and downloads providers are mapped to a path or looked up in their _data
 * column, and other content Uris are queried directly. Any candidate that is missing or
 * unreadable, and any error along the way, falls through to copying the stream into the cache
 * directory.
 */
package com.bravonia.alrbea.Model;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file or document Uri into a path that java.io can open.
 */
public class ImageFilePath {

    /**
     * Returns the file's own path where the provider tells it; otherwise a copy of the content in
     * the app's cache. Returns null when the Uri can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            if (DocumentsContract.isDocumentUri(context, uri)) {
                // Document ids have the form type:rest. For example, primary:DCIM/a.jpg splits
                // into primary and DCIM/a.jpg, and image:42 into image and 42.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                switch (uri.getAuthority()) {
                    case "com.android.externalstorage.documents":
                        // Only the primary volume is mapped; ids on any other volume leave path
                        // null and end in the cache copy.
                        if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                        break;
                    case "com.android.providers.media.documents":
                        // Any type other than video or audio is looked up among images, using the
                        // last id part as the row id.
                        Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        path = getDataColumn(context, contentUri, "_id=?", new String[]{split[split.length - 1]});
                        break;
                    case "com.android.providers.downloads.documents":
                        // A raw: id already carries a file path after the prefix. A plain numeric
                        // id is looked up in the public downloads table, and any other shape
                        // leaves path null.
                        if ("raw".equals(split[0]) && split.length > 1) {
                            path = split[1];
                        } else if (split[0].matches("\\d+")) {
                            path = getDataColumn(context, ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), Long.parseLong(split[0])), null, null);
                        }
                        break;
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = getDataColumn(context, uri, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A found path is still rejected unless it can be read, and then the content is copied
        // instead.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Reads only the _data column of the first matching row. An empty result or any thrown
        // error gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // The millisecond prefix keeps repeated picks of the same name apart, giving names like
        // <millis>_photo.jpg.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the partial copy is deleted, so no truncated file stays in the cache.
            file.delete();
            return null;
        }
    }
}
