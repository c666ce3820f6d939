/*
 * One RecyclerView adapter serves six list screens. The constructor reads the owner's type once
 * through modeOf, and that fixed mode picks both the row layout in onCreateViewHolder and the bind
 * method in onBindViewHolder. A tap acts through the owner, cast to the screen or listener type
 * its mode implies, or through a static field (HadithHolder.currentHadith, AppData.selectedChild)
 * set just before the next screen starts. The item list is held as passed, so owners change it and
 * then call refresh to redraw.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.ChildDoaaActivity;
import com.calmenix.app3.activities.CounterActivity;
import com.calmenix.app3.activities.HadithListActivity;
import com.calmenix.app3.activities.SpeciallyHadithListAcivity;
import com.calmenix.app3.activities.TasbeehListActivity;
import com.calmenix.app3.model.ChildModel;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.calmenix.app3.model.HadithModel;
import com.calmenix.app3.model.TasbeehCounter;

import java.util.ArrayList;

import counters.OnCounterSelectedListener;
import data.AppData;
import listcallbacks.ChildClickListener;
import listeners.DoaaSelectListener;
import listeners.OnCounterUpdatedListener;
import shared.HadithHolder;

/**
 * The lists of several screens in one adapter; the owner picks the mode: the rows and what a tap
 * does.
 */
public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.Holder> {

    /** Doaa titles (a group's or the saved ones); a tap hands the doaa to its DoaaSelectListener. */
    public static final int MODE_DOAA = 0;
    /** The Counter screen's strip: a phrase and its count; a tap makes it the current counter. */
    public static final int MODE_COUNTER = 1;
    /** The background-reminder list: a phrase with a box, checked when marked ("1") for reminders. */
    public static final int MODE_REMINDER = 2;
    /** The children's doaa cards (SeeAllChild); a tap opens the card's own page. */
    public static final int MODE_CHILD = 3;
    /** HadithList's sections; a tap opens the section's hadiths. */
    public static final int HADITH_SECTIONS = 6;
    /** A section's hadiths, in the section screen's text size. */
    public static final int HADITH_TEXTS = 7;

    public final Context context;
    /**
     * A raw list whose element type depends on mode: DoaaTitleAndSmalList, HadithModel, String,
     * TasbeehCounter or ChildModel. Each bind method casts to its own type, so an element of the
     * wrong type throws at bind time.
     */
    public final ArrayList items;
    public final Object owner;
    /**
     * Fixed at construction from the owner's type, so one adapter never switches layouts.
     */
    public final int mode;

    public CounterAdapter(Context context, ArrayList items, Object owner) {
        this.context = context;
        this.items = items;
        this.owner = owner;
        this.mode = modeOf(owner);
    }

    /**
     * The checks run in this order and the first match wins, so a CounterActivity that also
     * implements ChildClickListener gets MODE_COUNTER. Any other owner falls back to MODE_DOAA and
     * must then implement DoaaSelectListener for taps to work.
     */
    static int modeOf(Object owner) {
        if (owner instanceof HadithListActivity) return HADITH_SECTIONS;
        if (owner instanceof SpeciallyHadithListAcivity) return HADITH_TEXTS;
        if (owner instanceof CounterActivity) return MODE_COUNTER;
        if (owner instanceof TasbeehListActivity) return MODE_REMINDER;
        if (owner instanceof ChildClickListener) return MODE_CHILD;
        return MODE_DOAA;
    }

    /** Shows the items again, after a change of list or text size. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter shares the layout that mode picks. Both
        // hadith modes share item_hadith.
        switch (mode) {
            case HADITH_SECTIONS:
            case HADITH_TEXTS:
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_hadith, parent, false));
            case MODE_COUNTER:
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_counter, parent, false));
            case MODE_REMINDER:
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_check_row, parent, false));
            case MODE_CHILD:
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_child, parent, false));
            default:
                // MODE_DOAA uses item_entry, whose root bindDoaa casts straight to TextView.
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case MODE_DOAA:
                bindDoaa(holder, position);
                break;
            case HADITH_SECTIONS:
                bindHadithSection(holder, (HadithModel) items.get(position));
                break;
            case HADITH_TEXTS:
                bindHadithText(holder, (String) items.get(position));
                break;
            case MODE_COUNTER:
                bindCounter(holder, position);
                break;
            case MODE_REMINDER:
                bindReminder(holder, position);
                break;
            case MODE_CHILD:
                bindChild(holder, (ChildModel) items.get(position));
                break;
        }
    }

    void bindDoaa(Holder holder, int position) {
        DoaaTitleAndSmalList doaa = (DoaaTitleAndSmalList) items.get(position);
        ((TextView) holder.itemView).setText(doaa.getTitle());
        // The position is captured at bind time and handed on with the doaa.
        holder.itemView.setOnClickListener(v -> ((DoaaSelectListener) owner).onDoaaSelected(doaa, position));
    }

    /** A section row; a tap opens the section's hadith list. */
    void bindHadithSection(Holder holder, HadithModel section) {
        ((TextView) holder.itemView.findViewById(R.id.hadith_title)).setText(section.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.hadith_sub)).setText(section.getNumberOfHadith());
        // The section goes through the static HadithHolder.currentHadith, set before startActivity
        // so the field already holds it when the new screen launches.
        holder.itemView.setOnClickListener(v -> {
            HadithHolder.currentHadith = section;
            context.startActivity(new Intent(context, SpeciallyHadithListAcivity.class));
        });
    }

    /** One hadith, in the section screen's text size. */
    void bindHadithText(Holder holder, String text) {
        TextView title = holder.itemView.findViewById(R.id.hadith_title);
        title.setText(text);
        // The owner's fontSize is read on every bind, so after the owner changes it, refresh()
        // resizes every shown row.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((SpeciallyHadithListAcivity) owner).fontSize);
        // Text rows reuse item_hadith but have no subtitle, so that view is hidden.
        holder.itemView.findViewById(R.id.hadith_sub).setVisibility(View.GONE);
    }

    void bindCounter(Holder holder, int position) {
        TasbeehCounter counter = (TasbeehCounter) items.get(position);
        CounterActivity activity = (CounterActivity) owner;
        ((TextView) holder.itemView.findViewById(R.id.counter_item_title)).setText(counter.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.counter_item_count)).setText(counter.getCounter());
        // Only the row at the owner's currentIndex is drawn as selected.
        holder.itemView.setSelected(position == activity.currentIndex);
        holder.itemView.setOnClickListener(v -> {
            activity.currentIndex = position;
            ((OnCounterSelectedListener) owner).showCounter(counter);
            // Rebinds every row, so the previous row loses its selected state and the tapped one
            // gains it; for example, moving from index 0 to 2 redraws both rows.
            notifyDataSetChanged();
        });
    }

    void bindReminder(Holder holder, int position) {
        TasbeehCounter counter = (TasbeehCounter) items.get(position);
        CheckBox box = (CheckBox) holder.itemView;
        // The recycled box's listener is cleared first, because setChecked below would otherwise
        // fire the previous item's listener and save that counter with this row's value.
        box.setOnCheckedChangeListener(null);
        box.setText(counter.getTitle());
        // The counter string serves as a flag here: only exactly "1" checks the box, and any other
        // value, null included, leaves it unchecked.
        box.setChecked("1".equals(counter.getCounter()));
        box.setOnCheckedChangeListener((b, checked) -> {
            ((TasbeehListActivity) owner).saveCounterState(counter, checked);
            ((OnCounterUpdatedListener) owner).onDataChanged();
        });
    }

    void bindChild(Holder holder, ChildModel child) {
        holder.itemView.setBackgroundColor(child.getColor());
        ((ImageView) holder.itemView.findViewById(R.id.child_image)).setImageDrawable(child.getImage());
        ((TextView) holder.itemView.findViewById(R.id.child_title)).setText(child.getTitle());
        holder.itemView.setOnClickListener(v -> {
            // The card goes through the static AppData.selectedChild, set before ChildDoaaActivity
            // is started.
            AppData.selectedChild = child;
            context.startActivity(new Intent(context, ChildDoaaActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows.
        return items == null ? 0 : items.size();
    }
}
