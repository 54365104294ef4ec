/*
 * Reads the image events from Realm once, at construction, and cycles through them round-robin.
 * Each display call picks the entry at lastGallary, wrapping to 0 past the end. For type-0 entries
 * it then blocks the calling thread for that entry's alternation time before moving on. It does
 * this only when both Hawk flags are on: the main gallery flag and the between-azan-and-ikama
 * flag, which uses its Friday variant when Utils.isJomaa is true.
 */
package com.bravonia.alrbea.UI;

import android.content.Context;
import android.widget.ImageView;

import com.bravonia.alrbea.Model.EventAlrabeeaTimes;
import com.bravonia.alrbea.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.List;

public class PhotoGalleryManager {
    List<EventAlrabeeaTimes> galleries;
    ImageView imageView;
    Context context;
    /**
     * The index of the next entry to show; it persists between display calls and wraps to 0.
     */
    private int lastGallary = 0;
    public PhotoGalleryManager(Context context) {
        this.context = context;
        galleries = Utils.getInstanceOfRealm().where(EventAlrabeeaTimes.class).equalTo("type", "imageEvent").findAll();
    }

    public boolean isEnabled() {
        return Hawk.get("createPhotoGallery", false);
    }
    /**
     * The Hawk key depends on Utils.isJomaa, and both keys default to false.
     */
    public boolean isEnabledBetweenAzanAndIkama() {
        if (Utils.isJomaa()) {
            return Hawk.get("createPhotoGalleryikamajomaa", false);
        } else {
            return Hawk.get("createPhotoGalleryikama", false);
        }
    }

    ///    type = 0; "appearanceAlternately"
    ///    type = 1; "alwaysAndCloseOnPrayerTime"
    ///    type = 2; "alwaysAndNotCloseOnPrayerTime"
    public void display() {
        if (isEnabled() && isEnabledBetweenAzanAndIkama() && galleries.size() > 0 ) {
            long lastTime = System.currentTimeMillis();
            // The wrap also covers a list that has become shorter than the saved index.
            if (lastGallary >= galleries.size()) {
                lastGallary = 0;
            }
            EventAlrabeeaTimes gallery = galleries.get(lastGallary);
            int type = getGalleryType(gallery);

            switch (type) {
                ///   Appearance Alternately
                case 0: {
                    // A value of 5000 means display returns about five seconds later; types 1 and
                    // 2 add no delay, so they return at once.
                    lastTime += gallery.getAppearanceAlternatelyMilliSecond();
                    break;
                }
                ///   Alwaus And Close Time TO Prayer Time
                case 1: {
                    break;
                }
                case 2: {
                    break;
                }
            }
            while (System.currentTimeMillis() < lastTime) {
                // busy-wait; only type 0 adds a delay (its alternation time)
            }
            lastGallary++;
        }
    }

    /**
     * Any value other than the two named strings maps to type 2, and a null value throws a
     * NullPointerException.
     */
    public int getGalleryType(EventAlrabeeaTimes times) {
        return times.getTimesNumberOfAppear().equals("appearanceAlternately") ? 0 : times.getTimesNumberOfAppear().equals("alwaysAndCloseOnPrayerTime") ? 1 : 2;
    }
}
