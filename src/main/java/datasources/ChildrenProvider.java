/*
 * Builds the children's doaa cards from four parallel resource arrays. The titles array sets how
 * many cards there are, and each card takes the colour, image, title and doaa found at the same
 * position.
 */
package datasources;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.calmenix.app3.R;
import com.calmenix.app3.model.ChildModel;

import java.util.ArrayList;

/**
 * The children's doaa cards, from the app's resources (arrays_children.xml).
 */
public class ChildrenProvider {

    public static ArrayList<ChildModel> getChildren(Context context) {
        Resources res = context.getResources();
        String[] titles = res.getStringArray(R.array.child_titles);
        String[] doaas = res.getStringArray(R.array.child_doaas);
        // Colours and images come through TypedArrays, which are recycled once every card has been
        // built.
        TypedArray colors = res.obtainTypedArray(R.array.child_colors);
        TypedArray images = res.obtainTypedArray(R.array.child_images);
        ArrayList<ChildModel> children = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // A colour entry that cannot be read gives 0. The drawable is already held by the card
            // before its array is recycled.
            children.add(new ChildModel(colors.getColor(i, 0), images.getDrawable(i), titles[i], doaas[i]));
        }
        colors.recycle();
        images.recycle();
        return children;
    }
}
