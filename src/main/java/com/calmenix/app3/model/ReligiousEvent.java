/*
 * Holds an event name, its date and a notification switch. Only the switch can change after
 * construction, through setNotificationEnabled, while the name and date keep the values first
 * given.
 */
package com.calmenix.app3.model;

public class ReligiousEvent {
    private String eventName;
    private String eventDate; // نحفظ التاريخ كنص
    private boolean notificationEnabled;

    public ReligiousEvent(String eventName, String eventDate, boolean notificationEnabled) {
        this.eventName = eventName;
        this.eventDate = eventDate;
        this.notificationEnabled = notificationEnabled;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    public void setNotificationEnabled(boolean notificationEnabled) {
        this.notificationEnabled = notificationEnabled;
    }
}
