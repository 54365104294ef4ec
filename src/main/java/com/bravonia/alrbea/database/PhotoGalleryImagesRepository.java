/*
 * Static operations on the photo_gallery_image table of MainDatabase, reached through the
 * AppController.db helper. Each row ties an image URI string to a gallery through gallery_id. Each
 * read maps columns 0, 1 and 2 to id, galleryId and imageUri. Every method closes the database
 * object it gets from the helper when it finishes. PhotoGalleryRepository calls these methods to
 * keep a gallery's images in step with its row.
 */
package com.bravonia.alrbea.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Model.PhotoGalleryImage;

import java.util.ArrayList;

public class PhotoGalleryImagesRepository {

    /**
     * Inserts one row per image and skips those with a null URI; rows go in one by one with no
     * transaction, and a failed insert returns -1 without being reported.
     */
    public static void insert(long galleryId, ArrayList<PhotoGalleryImage> photoGalleryImages){
        SQLiteDatabase mainDb = AppController.db.getWritableDatabase();
        for(PhotoGalleryImage image : photoGalleryImages) {
            if(image.imageUri == null) continue;
            ContentValues values = new ContentValues();
            values.put("gallery_id", galleryId);
            values.put("imageData", image.imageUri);
            mainDb.insert(MainDatabase.PHOTO_GALLERY_IMAGE, null, values);
        }
        mainDb.close();
    }

    /**
     * The SQL is built by joining the numeric id into the string; no rows or any error give an
     * empty list.
     */
    public static ArrayList<PhotoGalleryImage> getFromGallery(long galleryId){
        ArrayList<PhotoGalleryImage> photoGalleryImages = new ArrayList<>();
        try (SQLiteDatabase mainDb = AppController.db.getReadableDatabase()) {
            Cursor query = mainDb.rawQuery("select * from " + MainDatabase.PHOTO_GALLERY_IMAGE+" where gallery_id = " + galleryId, null);
            if (query != null && query.moveToFirst()) {
                do {
                    PhotoGalleryImage photoGalleryImage = new PhotoGalleryImage();
                    photoGalleryImage.id = query.getLong(0);
                    photoGalleryImage.galleryId = query.getLong(1);
                    photoGalleryImage.imageUri = query.getString(2);
                    photoGalleryImages.add(photoGalleryImage);
                } while (query.moveToNext());
                query.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return photoGalleryImages;
    }

    /**
     * Returns null when no row has this id or when the query fails; since id is the primary key,
     * the loop sees at most one row.
     */
    public static PhotoGalleryImage get(long id){
        PhotoGalleryImage photoGalleryImage = null;
        try (SQLiteDatabase mainDb = AppController.db.getReadableDatabase()) {
            Cursor query = mainDb.rawQuery("select * from " + MainDatabase.PHOTO_GALLERY_IMAGE +" where id = " + id, null);
            if (query != null && query.moveToFirst()) {
                do {
                    photoGalleryImage = new PhotoGalleryImage();
                    photoGalleryImage.id = query.getLong(0);
                    photoGalleryImage.galleryId = query.getLong(1);
                    photoGalleryImage.imageUri = query.getString(2);
                } while (query.moveToNext());
                query.close();
            }
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return photoGalleryImage;
    }

    public static void delete(long id){
        get(id);
        // Unlike the read methods, this has no catch, so a failure while deleting reaches the
        // caller.
        try (SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            mainDb.execSQL("delete from " + MainDatabase.PHOTO_GALLERY_IMAGE + " where id = " + id);
        }
    }

    /**
     * Removes every image of one gallery; update and delete in PhotoGalleryRepository call this
     * before rewriting or removing the gallery.
     */
    public static void deleteAllByGalleryId(long galleryId){
        try (SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            mainDb.execSQL("delete from " + MainDatabase.PHOTO_GALLERY_IMAGE + " where gallery_id = " + galleryId);
        }
    }
}
