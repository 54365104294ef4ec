/*
 * Holds one scheduled event that Realm persists and Android can pass between components as a
 * Parcel: either a text message or a list of photos, with a date, a prayer time, an offset after
 * that prayer, and display intervals in hours, minutes and seconds. Each constructor that takes
 * arguments sets its fields first and only then caches the moment to show the event in
 * timeEventByMilliseconds. That moment comes from startDate plus timePrayer shifted by
 * durationAfterPray minutes, worked out through Utils. Most string getters pass their value
 * through Utils.getValueWithoutNull. The class is also its own Comparator: it puts type "event"
 * ahead of other types and orders entries of the same type by id.
 */
package com.bravonia.alrbea.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bravonia.alrbea.Utils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventAlrabeeaTimes extends RealmObject implements Parcelable, Comparator<EventAlrabeeaTimes> {


    private static final String TAG = "EventAlrabeeaTimes";
    /**
     * The id is the Realm primary key. equals also matches on it, but only when both ids are zero
     * or above.
     */
    @PrimaryKey
    private int id;
    private String messageEvent;
    private String description;
    private String prayerName;
    private String tagOfPray;
    private String timePrayer;
    /**
     * This list is neither written to nor read from the Parcel, so a parcelled copy has a null
     * list and its getters hand back a fresh empty one.
     */
    private RealmList<PhotoAlrabeeaTimes> photoAlrabeeaTimesList;
    private int durationAfterPray;
    private String startDate;
    private String nameEvent;
    private String endDate;
    private int durationOfEvent;
    private String type;
    /**
     * This value is cached at construction. Changing startDate, timePrayer or durationAfterPray
     * afterwards does not refresh it unless setTimeEventByMilliseconds is called.
     */
    private long timeEventByMilliseconds;
    private boolean isActive;
    private String timesNumberOfAppear;
    private int mTransformer;
    /**
     * The six interval fields start at -1. Only the photo-list constructor that takes hours,
     * minutes and seconds, and the setters, assign them.
     */
    private int appearanceAlternatelyMinutes = -1;
    private int appearanceAlternatelySeconds = -1;
    private int appearanceAlternatelyHours = -1;
    private int photoOneMinutes = -1;
    private int photoOneSeconds = -1;
    private int photoOneHours = -1;
    private String start_time;
    private String end_time;
    private int types;


    /**
     * Realm needs a no-argument constructor to create managed instances. This one leaves
     * timeEventByMilliseconds at 0 and the interval fields at -1.
     */
    public EventAlrabeeaTimes() {
    }

    //    messageEvent
    public EventAlrabeeaTimes(int id, String messageEvent, String startDate, String endDate, String type, boolean isActive) {
        this.id = id;
        this.messageEvent = messageEvent;
        this.startDate = startDate;
        this.endDate = endDate;
        this.type = type;
        this.isActive = isActive;
        // This must run after the field assignments because it reads startDate, timePrayer and
        // durationAfterPray. In this constructor timePrayer and durationAfterPray are still at
        // their defaults when it runs.
        timeEventByMilliseconds = getTimeToShowEventMilliseconds();
    }

    public EventAlrabeeaTimes(int id, String nameEvent, String messageEvent, String prayerName, String tagOfPray, String timePrayer,
                              int durationAfterPray, String startDate, int durationOfEvent, String type, boolean isActive) {
        this.id = id;
        this.nameEvent = nameEvent;
        this.messageEvent = messageEvent;
        this.prayerName = prayerName;
        this.tagOfPray = tagOfPray;
        this.timePrayer = timePrayer;
        this.durationAfterPray = durationAfterPray;
        this.startDate = startDate;
        this.durationOfEvent = durationOfEvent;
        this.type = "event";
        this.type = type;
        this.isActive = isActive;
        timeEventByMilliseconds = getTimeToShowEventMilliseconds();
    }

    //    photoList
    public EventAlrabeeaTimes(int id, String nameEvent, List<PhotoAlrabeeaTimes> photoList, String startDate, String start_time
            , String end_time, int types, int appearanceAlternatelyHours, int appearanceAlternatelyMinutes, int appearanceAlternatelySeconds
            , int photoOneHours, int photoOneMinutes, int photoOneSeconds, int mTransformer, String timesNumberOfAppear, boolean isActive) {
        this.id = id;
        this.nameEvent = nameEvent;
        // The caller's list is copied into a new RealmList, so later changes to the caller's list
        // do not reach this event.
        photoAlrabeeaTimesList = new RealmList<>();
        this.photoAlrabeeaTimesList.addAll(photoList);
        // Photo events get an empty message rather than null.
        this.messageEvent = "";
        this.startDate = startDate;
        this.start_time = start_time;
        this.end_time = end_time;
        this.types = types;
        this.appearanceAlternatelyHours = appearanceAlternatelyHours;
        this.appearanceAlternatelyMinutes = appearanceAlternatelyMinutes;
        this.appearanceAlternatelySeconds = appearanceAlternatelySeconds;
        this.photoOneHours = photoOneHours;
        this.photoOneMinutes = photoOneMinutes;
        this.photoOneSeconds = photoOneSeconds;
        this.mTransformer = mTransformer;
        this.timesNumberOfAppear = timesNumberOfAppear;
        // The type is fixed to imageEvent whatever the caller passes, so compare sorts these after
        // "event" entries.
        this.type = "imageEvent";
        this.isActive = isActive;
        timeEventByMilliseconds = getTimeToShowEventMilliseconds();
    }

    //    photoList
    public EventAlrabeeaTimes(int id, List<PhotoAlrabeeaTimes> photoList, String prayerName, String tagOfPray, String timePrayer,
                              int durationAfterPray, String startDate, int durationOfEvent, boolean isActive) {
        this.id = id;
        photoAlrabeeaTimesList = new RealmList<>();
        photoAlrabeeaTimesList.addAll(photoList);
        // As in the other photo constructor, the message is empty, the type is imageEvent, and the
        // display time is cached only after every field is set.
        this.messageEvent = "";
        this.prayerName = prayerName;
        this.tagOfPray = tagOfPray;
        this.timePrayer = timePrayer;
        this.durationAfterPray = durationAfterPray;
        this.startDate = startDate;
        this.durationOfEvent = durationOfEvent;
        this.type = "imageEvent";
        this.isActive = isActive;
        timeEventByMilliseconds = getTimeToShowEventMilliseconds();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side alone
     * shifts every later value into the wrong field. The photo list is not part of the stream.
     */
    protected EventAlrabeeaTimes(Parcel in) {
        id = in.readInt();
        messageEvent = in.readString();
        prayerName = in.readString();
        description = in.readString();
        timePrayer = in.readString();
        nameEvent = in.readString();
        durationAfterPray = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
        durationOfEvent = in.readInt();
        type = in.readString();
        timeEventByMilliseconds = in.readLong();
        isActive = in.readByte() != 0;
        tagOfPray = in.readString();
        timesNumberOfAppear = in.readString();
        mTransformer = in.readInt();
        appearanceAlternatelyHours = in.readInt();
        appearanceAlternatelyMinutes = in.readInt();
        appearanceAlternatelySeconds = in.readInt();
        photoOneHours = in.readInt();
        photoOneMinutes = in.readInt();
        photoOneSeconds = in.readInt();
        start_time = in.readString();
        end_time = in.readString();
        types = in.readInt();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor, as Android's Parcelable
     * contract requires.
     */
    public static final Creator<EventAlrabeeaTimes> CREATOR = new Creator<EventAlrabeeaTimes>() {
        @Override
        public EventAlrabeeaTimes createFromParcel(Parcel in) {
            return new EventAlrabeeaTimes(in);
        }

        @Override
        public EventAlrabeeaTimes[] newArray(int size) {
            return new EventAlrabeeaTimes[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessageEvent() {
        // Callers of this getter never receive null, even when the field was never set.
        return Utils.getValueWithoutNull(messageEvent);
    }

    public void setMessageEvent(String messageEvent) {
        this.messageEvent = messageEvent;
    }

    public String getDescription() {
        return Utils.getValueWithoutNull(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrayerName() {
        return Utils.getValueWithoutNull(prayerName);
    }

    public void setPrayerName(String prayerName) {
        this.prayerName = prayerName;
    }

    public String getTimePrayer() {
        return timePrayer;
    }

    public void setTimePrayer(String timePrayer) {
        this.timePrayer = timePrayer;
    }

    public int getDurationAfterPray() {
        return durationAfterPray;
    }

    public void setDurationAfterPray(int durationAfterPray) {
        this.durationAfterPray = durationAfterPray;
    }


    public String getTimeToShowEvent() {

        // durationAfterPray is in minutes and is multiplied by 60000L as a long. For example, 15
        // minutes becomes an offset of 900,000 ms that is passed to Utils.convertTimePrayer
        // together with timePrayer.
        return Utils.convertTimePrayer(timePrayer, durationAfterPray * 60000L);

    }

    public String getStartDate() {
        return Utils.getValueWithoutNull(startDate);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return Utils.getValueWithoutNull(endDate);
    }

    public int getTypes() {
        return types;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getTimeToShowEventMilliseconds() {
        // Combines startDate with the shifted prayer time from getTimeToShowEvent. It recomputes
        // on every call, unlike the cached timeEventByMilliseconds.
        return Utils.convertDateToLongTimestamp(startDate, getTimeToShowEvent());
    }

    public String getTimeToShowEventWithDate() {
        return Utils.ConvertLongTimestampToDate(getTimeToShowEventMilliseconds());
    }

    public int getDurationOfEvent() {
        return durationOfEvent;
    }

    public void setDurationOfEvent(int durationOfEvent) {
        this.durationOfEvent = durationOfEvent;
    }

    public String getType() {
        return Utils.getValueWithoutNull(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<PhotoAlrabeeaTimes> getPhotoAlrabeeaTimesList() {
        // A null list yields a new ArrayList that is not attached to this object, so items added
        // to it are not stored.
        return photoAlrabeeaTimesList == null ? new ArrayList<>() : photoAlrabeeaTimesList;
    }

    public RealmList<PhotoAlrabeeaTimes> getPhotoAlrabeeaTimesArrayList() {
        // Like the getter above, this returns a detached empty RealmList when none is set.
        return photoAlrabeeaTimesList == null ? new RealmList<>() : photoAlrabeeaTimesList;
    }

    public void setPhotoAlrabeeaTimesList(RealmList<PhotoAlrabeeaTimes> photoAlrabeeaTimesList) {
        // Stores the given RealmList itself, not a copy.
        this.photoAlrabeeaTimesList = photoAlrabeeaTimesList;
    }

    public void setPhotoAlrabeeaTimesList(ArrayList<PhotoAlrabeeaTimes> photoAlrabeeaTimesList) {
        // Copies the plain list into a new RealmList so Realm can hold it.
        this.photoAlrabeeaTimesList = new RealmList<>();
        this.photoAlrabeeaTimesList.addAll(photoAlrabeeaTimesList);
    }

    public long getTimeEventByMilliseconds() {
        return timeEventByMilliseconds;
    }

    public void setTimeEventByMilliseconds(long timeEventByMilliseconds) {
        this.timeEventByMilliseconds = timeEventByMilliseconds;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getTagOfPray() {
        return tagOfPray;
    }

    public void setTagOfPray(String tagOfPray) {
        this.tagOfPray = tagOfPray;
    }

    public String getTimesNumberOfAppear() {
        return Utils.getValueWithoutNull(timesNumberOfAppear);
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setTimesNumberOfAppear(String timesNumberOfAppear) {
        this.timesNumberOfAppear = timesNumberOfAppear;
    }

    public int getmTransformer() {
        return mTransformer;
    }

    public void setmTransformer(int mTransformer) {
        this.mTransformer = mTransformer;
    }

    public String getNameEvent() {
        return Utils.getValueWithoutNull(nameEvent);
    }

    public void setNameEvent(String nameEvent) {
        this.nameEvent = nameEvent;
    }

    public int getAppearanceAlternatelyMinutes() {
        return appearanceAlternatelyMinutes;
    }

    public int getAppearanceAlternatelyHours() {
        return appearanceAlternatelyHours;
    }

    public void setAppearanceAlternatelyMinutes(int appearanceAlternatelyMinutes) {
        this.appearanceAlternatelyMinutes = appearanceAlternatelyMinutes;
    }

    public void setAppearanceAlternatelyHours(int appearanceAlternatelyHours) {
        this.appearanceAlternatelyHours = appearanceAlternatelyHours;
    }

    public int getAppearanceAlternatelySeconds() {
        return appearanceAlternatelySeconds;
    }

    public int getPhotoOneMinutes() {
        return photoOneMinutes;
    }

    public int getPhotoOneHours() {
        return photoOneHours;
    }

    public void setPhotoOneMinutes(int photoOneMinutes) {
        this.photoOneMinutes = photoOneMinutes;
    }

    public void setPhotoOneHours(int photoOneHours) {
        this.photoOneHours = photoOneHours;
    }

    public void setPhotoOneSeconds(int photoOneSeconds) {
        this.photoOneSeconds = photoOneSeconds;
    }

    public int getPhotoOneSeconds() {
        return photoOneSeconds;
    }

    public void setAppearanceAlternatelySeconds(int appearanceAlternatelySeconds) {
        this.appearanceAlternatelySeconds = appearanceAlternatelySeconds;
    }

    public long getAppearanceAlternatelyMilliSecond() {

        // Each part is cast to long before multiplying, which keeps large hour counts from
        // overflowing int. For example, 1 h 2 min 3 s gives 3,600,000 + 120,000 + 3,000 =
        // 3,723,000 ms. If all three are left at -1 the sum is -3,661,000.
        return ((long) getAppearanceAlternatelyHours()) * 60 * 60 * 1000 +
                ((long) getAppearanceAlternatelyMinutes()) * 60 * 1000 +
                ((long) getAppearanceAlternatelySeconds()) * 1000;

    }

    public long getPhotoOneMilliSecond() {

        // Uses the same arithmetic as getAppearanceAlternatelyMilliSecond, applied to the photoOne
        // fields. With all three at -1 it also returns -3,661,000.
        return ((long) getPhotoOneHours()) * 60 * 60 * 1000 +
                ((long) getPhotoOneMinutes()) * 60 * 1000 +
                ((long) getPhotoOneSeconds()) * 1000;

    }

    @Override
    public boolean equals(Object obj) {

        if (obj == null)
            return false;
        if (obj == this)
            return true;
        if (!(obj instanceof EventAlrabeeaTimes))
            return false;

        EventAlrabeeaTimes eventAlrabeeaTimes = (EventAlrabeeaTimes) obj;

        // Two objects are equal only when both ids are non-negative and identical, so an object
        // with a negative id equals nothing but itself through the identity check above.
        return eventAlrabeeaTimes.getId() >= 0 && getId() >= 0
                && eventAlrabeeaTimes.getId() == getId();
    }

    @Override
    public int compare(EventAlrabeeaTimes o1, EventAlrabeeaTimes o2) {

        // A null on either side counts as equal. Entries of the same type are ordered by ascending
        // id; for example, ids 5 and 2 give 3, which puts id 2 first. When the types differ, an
        // "event" first argument comes first and any other type comes second.
        if (o1 == null || o2 == null)
            return 0;

        else if (o1.getType().equals(o2.getType()))
            return o1.getId() - o2.getId();
        else if (o1.getType().equals("event"))
            return -1;
        else
            return 1;

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the Parcel constructor field for field. isActive travels as a
        // byte, 1 for true and 0 for false.
        parcel.writeInt(id);
        parcel.writeString(messageEvent);
        parcel.writeString(prayerName);
        parcel.writeString(description);
        parcel.writeString(timePrayer);
        parcel.writeString(nameEvent);
        parcel.writeInt(durationAfterPray);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeInt(durationOfEvent);
        parcel.writeString(type);
        parcel.writeLong(timeEventByMilliseconds);
        parcel.writeByte((byte) (isActive ? 1 : 0));
        parcel.writeString(tagOfPray);
        parcel.writeString(timesNumberOfAppear);
        parcel.writeInt(mTransformer);
        parcel.writeInt(appearanceAlternatelyHours);
        parcel.writeInt(appearanceAlternatelyMinutes);
        parcel.writeInt(appearanceAlternatelySeconds);
        parcel.writeInt(photoOneHours);
        parcel.writeInt(photoOneMinutes);
        parcel.writeInt(photoOneSeconds);
        parcel.writeString(start_time);
        parcel.writeString(end_time);
        parcel.writeInt(types);

    }
}
