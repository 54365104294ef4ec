package com.bravonia.alrbea.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravonia.alrbea.Utils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_bravonia_alrbea_Model_PhotoAlrabeeaTimesRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-persisted photo that is also Parcelable. All access goes through realmGet$/realmSet$, so a
 * managed proxy can override them to read and write the database. Touching the fields directly
 * would bypass that.
 */
public class PhotoAlrabeeaTimes extends RealmObject implements Parcelable,
        com_bravonia_alrbea_Model_PhotoAlrabeeaTimesRealmProxyInterface {


    /**
     * Primary key, so it must be unique within the table.
     */
    @PrimaryKey
    private long id ;
    private String name;
    private String imageUrl;
    private String imageBase64;
    private int type;

    /**
     * A proxy instance needs its Realm context injected before any accessor is used.
     */
    public PhotoAlrabeeaTimes() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads must stay in the same order that writeToParcel writes: name, id, imageUrl,
     * imageBase64, type. Reordering either side shifts every later value.
     */
    protected PhotoAlrabeeaTimes(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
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
        return Utils.getValueWithoutNull(realmGet$name());
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public long getId() {
        return realmGet$id();
    }

    /**
     * The value is stored as an int and widened to long here, while setType takes an int.
     */
    public long getType() {
        return realmGet$type();
    }


    public void setId(long id) {
        realmSet$id(id);
    }

    public String getImageUrl() {
        return Utils.getValueWithoutNull(realmGet$imageUrl());
    }

    public void setImageUrl(String imageUrl) {
        realmSet$imageUrl(imageUrl);
    }

    public String getImageBase64() {
        return Utils.getValueWithoutNull(realmGet$imageBase64());
    }

    public void setImageBase64(String imageBase64) {
        realmSet$imageBase64(imageBase64);
    }

    @Override
    public String toString() {
        // type is not included in this output.
        return "PhotoAlrabeeaTimes{" +
                "name='" + realmGet$name() + '\'' +
                ", id=" + realmGet$id() +
                ", imageUrl='" + realmGet$imageUrl() + '\'' +
                ", imageBase64='" + realmGet$imageBase64() + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$name());
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$imageUrl());
        dest.writeString(realmGet$imageBase64());
        dest.writeInt(realmGet$type());
    }

    private static final String TAG = "PhotoAlrabeeaTimes";

    public static String getTAG() {
        return TAG;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageBase64() {
        return imageBase64;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$imageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }


}
