/*
 * Holds one image's id, the id of its owning gallery and a path string kept in imageUri.
 */
package com.bravonia.alrbea.Model;

public class PhotoGalleryImage {
    public long id = 0;
    public long galleryId = 0;

    public PhotoGalleryImage(){

    }

    public PhotoGalleryImage(String filePath) {
        imageUri = filePath;
    }

    public String imageUri;


}
