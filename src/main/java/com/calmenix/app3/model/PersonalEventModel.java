/*
 * Describes one user-created event: id, title, type, a Gregorian timestamp, a Hijri date as text
 * and a workerId string. It implements Serializable so a whole instance can be put into Intent
 * extras or Bundles, and every field is a String or long, which serialize without extra work. An
 * instance can be built empty and filled through setters, or built in one step with the
 * six-argument constructor.
 */
package com.calmenix.app3.model;

import java.io.Serializable;

public class PersonalEventModel implements Serializable {
    private String id;
    private String title;
    private String hijriDateString;
    private long gregorianTimestamp;
    private String eventType;
    private String workerId;

    // مُنشئ فارغ
    public PersonalEventModel() {}

    public String getEventType() {
        return eventType;
    }

    public long getGregorianTimestamp() {
        return gregorianTimestamp;
    }

    public String getHijriDateString() {
        return hijriDateString;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkerId() {return workerId;}

    // Setters
    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setGregorianTimestamp(long gregorianTimestamp) {
        this.gregorianTimestamp = gregorianTimestamp;
    }

    public void setHijriDateString(String hijriDateString) {
        this.hijriDateString = hijriDateString;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setWorkerId(String workerId) {this.workerId = workerId;}
    /**
     * Argument order differs from field order: eventType comes before the timestamp, and
     * hijriDateString comes after it, so callers must pass values in this order.
     */
    public PersonalEventModel(String id, String title, String eventType, long gregorianTimestamp, String hijriDateString, String workerId) {
        this.id = id;
        this.title = title;
        this.eventType = eventType;
        this.gregorianTimestamp = gregorianTimestamp;
        this.hijriDateString = hijriDateString;
        this.workerId = workerId;
    }
}
