package data;

import com.calmenix.app3.model.ChildModel;

/**
 * What one screen hands to the next it opens.
 */
public class AppData {

    /** The surah the reader (and the surah videos) open, by its Arabic name. */
    public static String currentSuraName;
    /** The children's doaa card ChildDoaa shows. */
    public static ChildModel selectedChild;
}
