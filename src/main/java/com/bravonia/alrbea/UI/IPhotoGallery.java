/*
 * A single-method contract for anything that can show a gallery image.
 */
package com.bravonia.alrbea.UI;

public interface IPhotoGallery {
    public void showImage();
}
