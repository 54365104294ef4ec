/*
 * Holds a ticker message with start and end date strings and an active flag, and derives from them
 * when showing should stop. The constructor stamps the creation time, and
 * getEndTimeToShowMilliseconds adds the span between the two parsed dates to that stamp. The
 * display length therefore equals the event length, but it is counted from creation, not from
 * startDate. timeEventByMilliseconds is a separate value that is only set and read through its
 * accessors.
 */
package com.bravonia.alrbea.Model;

import com.bravonia.alrbea.Utils;

public class NewsTicker {

    private String messageEvent;
    private String startDate;
    private String endDate;
    private boolean isActive;
    private long timeMillisCreation;
    public NewsTicker(String messageEvent, String startDate, String endDate, boolean isActive) {
        this.messageEvent = messageEvent;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isActive = isActive;
        // setTimeMillisCreation can overwrite this stamp later, which moves the end time computed
        // below.
        this.timeMillisCreation = System.currentTimeMillis();
    }
    private long timeEventByMilliseconds;
    /**
     * Parses the raw fields, not the null-guarded getters; e.g. dates half an hour apart give
     * 1,800,000 ms, and an end before the start gives a negative span.
     */
    public long getDurationOfEventMilliseconds(){
        return  (Utils.convertDateToLongTimestampWithTime(endDate)-Utils.convertDateToLongTimestampWithTime(startDate));
    }
    public long getEndTimeToShowMilliseconds(){
        // Example: created at 5,000,000 ms with a 1,800,000 ms span gives 6,800,000.
        return getDurationOfEventMilliseconds()+timeMillisCreation;
    }

    public String getMessageEvent() {
        return Utils.getValueWithoutNull(messageEvent);
    }

    public void setMessageEvent(String messageEvent) {
        this.messageEvent = messageEvent;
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

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public long getTimeEventByMilliseconds() {
        return timeEventByMilliseconds;
    }

    public void setTimeEventByMilliseconds(long timeEventByMilliseconds) {
        this.timeEventByMilliseconds = timeEventByMilliseconds;
    }

    public long getTimeMillisCreation() {
        return timeMillisCreation;
    }

    public void setTimeMillisCreation(long timeMillisCreation) {
        this.timeMillisCreation = timeMillisCreation;
    }
}
