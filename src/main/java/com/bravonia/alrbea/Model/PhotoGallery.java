/*
 * Gallery with a name, a numeric id and a list of images, whose display settings live in Hawk
 * rather than in fields. Each setting key is a fixed prefix followed by id. Two galleries with the
 * same id therefore share settings, and id must be set before any setting is read or written.
 */
package com.bravonia.alrbea.Model;

import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;

public class PhotoGallery {

    public String name = "";
    public long id = 0;

    public ArrayList<PhotoGalleryImage> images = new ArrayList<>();

    public PhotoGallery() {

    }


    public TimeAmount getPrayerTimesDuration() {
        // When nothing is stored under this key, each call returns a fresh TimeAmount(0,0,15).
        return Hawk.get("prayerTimesGalleryDuration"+id,new TimeAmount(0,0,15));
    }

    public TimeAmount getSingleImageDuration() {
        return Hawk.get("singleImageGalleryDuration"+id,new TimeAmount(0,0,15));
    }

    public void setPrayerTimesDuration(TimeAmount prayerTimesDuration) {
        Hawk.put("prayerTimesGalleryDuration"+id,prayerTimesDuration);
    }

    public void setSingleImageDuration(TimeAmount singleImageDuration) {
        Hawk.put("singleImageGalleryDuration"+id,singleImageDuration);
    }

    public void setEnabledBetweenAzanAndIkama(boolean enabled) {
        Hawk.put("galleryEnabledBetweenAzanAndIkama"+id,enabled);
    }

    public boolean isEnabledBetweenAzanAndIkama() {
        // Both Azan-to-Ikama flags default to false when they were never stored.
        return Hawk.get("galleryEnabledBetweenAzanAndIkama"+id,false);
    }

    public void setEnabledBetweenAzanAndIkamaJomaa(boolean enabled) {
        Hawk.put("galleryEnabledBetweenAzanAndIkamaJomaa"+id,enabled);
    }

    public boolean isEnabledBetweenAzanAndIkamaJomaa() {
        return Hawk.get("galleryEnabledBetweenAzanAndIkamaJomaa"+id,false);
    }
}
