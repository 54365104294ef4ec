/*
 * Static operations that keep a photo_gallery row and its image rows together. insert writes the
 * name row, stores the images under the new id and reloads the result through get. update deletes
 * all old images, renames the gallery, inserts the given images again and reloads. get and getAll
 * read gallery rows and attach images through PhotoGalleryImagesRepository.getFromGallery, and
 * delete removes the images before the row. Errors are printed and give null or an empty list
 * rather than an exception.
 */
package com.bravonia.alrbea.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravonia.alrbea.AppController;
import com.bravonia.alrbea.Model.PhotoGallery;

import java.util.ArrayList;

public class PhotoGalleryRepository {

    /**
     * Returns the gallery as read back from the database, with its new id and stored images, or
     * null when the insert or a later step fails.
     */
    public static PhotoGallery insert(PhotoGallery photoGallery){
        PhotoGallery p  =null;
        try(SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            ContentValues values = new ContentValues();
            values.put("name", photoGallery.name);
            long id = mainDb.insert(MainDatabase.PHOTO_GALLERY, null, values);
            // SQLiteDatabase.insert returns -1 when the row could not be written, so images are
            // only stored under a real id.
            if (id >= 0) {
                PhotoGalleryImagesRepository.insert(id, photoGallery.images);
                p= PhotoGalleryRepository.get(id);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return p;
    }
    public static PhotoGallery update(PhotoGallery photoGallery){
        // The old images are deleted before the name update, and the new ones are inserted after
        // it even if that update throws, so the image set is always replaced.
        PhotoGalleryImagesRepository.deleteAllByGalleryId(photoGallery.id);
        try(SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            ContentValues values = new ContentValues();
            values.put("name", photoGallery.name);

            // The where clause uses the gallery id; when no row has that id nothing changes, and
            // the get below returns null.
            mainDb.update(MainDatabase.PHOTO_GALLERY, values, "id=" + photoGallery.id, null);
        } catch (Exception e){
            e.printStackTrace();
        }
        PhotoGalleryImagesRepository.insert(photoGallery.id, photoGallery.images);
        return PhotoGalleryRepository.get(photoGallery.id);
    }

    /**
     * Returns null when no gallery has this id; when one does, its images are loaded through a
     * second query.
     */
    public static PhotoGallery get(long id){
        PhotoGallery photoGallery = null;
        try (SQLiteDatabase mainDb = AppController.db.getReadableDatabase()) {
            Cursor query = mainDb.rawQuery("select * from " + MainDatabase.PHOTO_GALLERY + " where id = " + id, null);
            if (query != null && query.moveToFirst()) {
                PhotoGallery gallery = new PhotoGallery();
                gallery.id = query.getLong(0);
                gallery.name = query.getString(1);
                gallery.images = PhotoGalleryImagesRepository.getFromGallery(gallery.id);
                photoGallery = gallery;
                query.close();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return photoGallery;
    }

    /**
     * Each gallery found triggers its own image query, so the number of queries grows with the
     * number of galleries.
     */
    public static ArrayList<PhotoGallery> getAll(){
        ArrayList<PhotoGallery> photoGalleries = new ArrayList<>();
        try (SQLiteDatabase mainDb = AppController.db.getReadableDatabase()) {
           Cursor query = mainDb.rawQuery("select * from "+MainDatabase.PHOTO_GALLERY, null);
           if(query != null && query.moveToFirst()){
               do{
                   PhotoGallery photoGallery = new PhotoGallery();
                   photoGallery.id = query.getLong(0);
                   photoGallery.name = query.getString(1);
                   photoGallery.images = PhotoGalleryImagesRepository.getFromGallery(photoGallery.id);
                   photoGalleries.add(photoGallery);
               }while (query.moveToNext());
               query.close();
           }
        } catch (Exception e){
            e.printStackTrace();
        }
        return photoGalleries;
    }

    public static void delete(PhotoGallery photoGallery){
        // The images are removed before the gallery row, so if the row delete fails the images are
        // already gone.
        PhotoGalleryImagesRepository.deleteAllByGalleryId(photoGallery.id);
        try(SQLiteDatabase mainDb = AppController.db.getWritableDatabase()) {
            mainDb.execSQL("delete from " + MainDatabase.PHOTO_GALLERY + " where id = " + photoGallery.id);
        } catch (Exception e){
            e.printStackTrace();
        }
    }


}
