package listeners;

import com.calmenix.app3.model.DoaaTitleAndSmalList;

/**
 * A doaa tapped in a list of doaa titles, with its position in that list.
 */
public interface DoaaSelectListener {
    void onDoaaSelected(DoaaTitleAndSmalList doaa, int position);
}
