package adapters;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.HadithListActivity;
import com.calmenix.app3.activities.SpeciallyHadithListAcivity;
import com.calmenix.app3.model.HadithModel;

import java.util.ArrayList;

import shared.HadithHolder;

/**
 * The list adapter of several screens; the owner that creates it picks what a row shows and what
 * a tap does.
 */
public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.Holder> {

    public static final int HADITH_SECTIONS = 6;
    public static final int HADITH_TEXTS = 7;

    public final Context context;
    public final ArrayList items;
    public final Object owner;
    public final int mode;

    public CounterAdapter(Context context, ArrayList items, Object owner) {
        this.context = context;
        this.items = items;
        this.owner = owner;
        this.mode = modeOf(owner);
    }

    static int modeOf(Object owner) {
        if (owner instanceof HadithListActivity) return HADITH_SECTIONS;
        if (owner instanceof SpeciallyHadithListAcivity) return HADITH_TEXTS;
        return -1;
    }

    /** Shows the items again, after a change of list or text size. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (mode) {
            case HADITH_SECTIONS:
            case HADITH_TEXTS:
            default:
                layout = R.layout.item_hadith;
                break;
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case HADITH_SECTIONS:
                bindHadithSection(holder, (HadithModel) items.get(position));
                break;
            case HADITH_TEXTS:
                bindHadithText(holder, (String) items.get(position));
                break;
        }
    }

    /** A section row; a tap opens the section's hadith list. */
    void bindHadithSection(Holder holder, HadithModel section) {
        ((TextView) holder.itemView.findViewById(R.id.hadith_title)).setText(section.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.hadith_sub)).setText(section.getNumberOfHadith());
        holder.itemView.setOnClickListener(v -> {
            HadithHolder.currentHadith = section;
            context.startActivity(new Intent(context, SpeciallyHadithListAcivity.class));
        });
    }

    /** One hadith, in the section screen's text size. */
    void bindHadithText(Holder holder, String text) {
        TextView title = holder.itemView.findViewById(R.id.hadith_title);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, ((SpeciallyHadithListAcivity) owner).fontSize);
        holder.itemView.findViewById(R.id.hadith_sub).setVisibility(View.GONE);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
