/*
 * Read-only record of a named event with its Hijri date and description, all kept as the strings
 * passed to the constructor. There are no setters, so a changed event needs a new object.
 */
package com.calmenix.app3.model;

public class EventModel {
    private String eventName;
    private String hijriDate;
    private String description;

    // Constructor
    public EventModel(String eventName, String hijriDate, String description) {
        this.eventName = eventName;
        this.hijriDate = hijriDate;
        this.description = description;

    }

    // Getters
    public String getEventName() { return eventName; }
    public String getHijriDate() { return hijriDate; }

    public String getDescription() {
        return description;
    }
}
