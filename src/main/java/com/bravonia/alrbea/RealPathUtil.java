/*
 * Both entry points return exactly what ImageFilePath.getPath gives, a readable path or null, so
 * callers may use either one.
 */
package com.bravonia.alrbea;

import android.content.Context;
import android.net.Uri;

import com.bravonia.alrbea.Model.ImageFilePath;

/**
 * File paths of picked images; the work is done by ImageFilePath.getPath.
 */
public class RealPathUtil {

    public static String getImagePathFromUri(Context context, Uri uri) {
        return ImageFilePath.getPath(context, uri);
    }

    public static String getRealPath(Context context, Uri uri) {
        return ImageFilePath.getPath(context, uri);
    }
}
