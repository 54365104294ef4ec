/*
 * Photo record stored by Realm under its id and flattened into an Android Parcel to pass between
 * components. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: name, id, imageUrl, imageBase64, type. CREATOR is what the framework calls to
 * rebuild instances. String getters go through Utils.getValueWithoutNull.
 */
package com.bravonia.alrbea.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravonia.alrbea.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted photo that is also Parcelable.
 */
public class PhotoAlrabeeaTimes extends RealmObject implements Parcelable {


    /**
     * Realm primary key, so each stored photo needs a distinct id; the long defaults to 0 when it
     * is never set.
     */
    @PrimaryKey
    private long id ;
    private String name;
    private String imageUrl;
    private String imageBase64;
    private int type;

    /**
     * Public no-argument constructor, which Realm needs to create instances.
     */
    public PhotoAlrabeeaTimes() {
    }

    /**
     * Changing the order or a type here without the same change in writeToParcel shifts every
     * later field.
     */
    protected PhotoAlrabeeaTimes(Parcel in) {
        name = in.readString();
        id = in.readLong();
        imageUrl = in.readString();
        imageBase64 = in.readString();
        type = in.readInt();
    }





    public static final Creator<PhotoAlrabeeaTimes> CREATOR = new Creator<PhotoAlrabeeaTimes>() {
        @Override
        public PhotoAlrabeeaTimes createFromParcel(Parcel in) {
            return new PhotoAlrabeeaTimes(in);
        }

        @Override
        public PhotoAlrabeeaTimes[] newArray(int size) {
            return new PhotoAlrabeeaTimes[size];
        }
    };

    public String getName() {
        return Utils.getValueWithoutNull(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    /**
     * Widens the int field to long, while setType still takes an int.
     */
    public long getType() {
        return type;
    }


    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return Utils.getValueWithoutNull(imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageBase64() {
        return Utils.getValueWithoutNull(imageBase64);
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    /**
     * type is left out of this text.
     */
    @Override
    public String toString() {
        return "PhotoAlrabeeaTimes{" +
                "name='" + name + '\'' +
                ", id=" + id +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageBase64='" + imageBase64 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(id);
        dest.writeString(imageUrl);
        dest.writeString(imageBase64);
        dest.writeInt(type);
    }

    private static final String TAG = "PhotoAlrabeeaTimes";

    public static String getTAG() {
        return TAG;
    }
}
