package data;

import com.calmenix.app3.model.DoaaModel;
import com.calmenix.app3.model.DoaaTitleAndSmalList;

import java.util.ArrayList;

/**
 * The adhkar and doaa that one screen hands to the next it opens.
 */
public class SharedDoaaData {

    /** The adhkar DoaaActivity shows. */
    public static DoaaModel doaaModel;
    /** The group DoaaList shows, and its items. */
    public static String doaaName;
    public static ArrayList<DoaaTitleAndSmalList> doaaList;
    /** The item DoaaDetails shows, and its place in doaaList. */
    public static DoaaTitleAndSmalList doaaTitleAndSmalList;
    public static int doaaIndex;
}
