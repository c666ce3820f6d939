package shared;

import com.calmenix.app3.model.HadithModel;

/**
 * The hadith section that the sections list hands to the section's own list.
 */
public class HadithHolder {

    public static HadithModel currentHadith;
}
