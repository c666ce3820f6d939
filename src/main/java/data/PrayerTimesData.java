package data;

/** One day's prayer times as the full prayer-times widget shows them. */
public class PrayerTimesData {
    public String fajr;
    public String sunrise;
    public String dhuhr;
    public String asr;
    public String maghrib;
    public String isha;
    public String hijriDate;
    public String city;
    public String nextPrayerName;
}
