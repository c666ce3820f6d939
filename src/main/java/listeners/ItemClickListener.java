package listeners;

import com.calmenix.app3.model.DoaaTitleAndSmalList;

/**
 * A tapped list item. Each implementer overrides only the kind of item it lists.
 */
public interface ItemClickListener {
    default void onItemSelected(DoaaTitleAndSmalList doaa, int position) {
    }

    /** A surah tapped in a list of surahs, by its name. */
    default void onSurahSelected(String surahName) {
    }
}
