package adapters;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;

import java.util.ArrayList;
import java.util.List;

import fonts.FontUtils;

/**
 * The lists of several screens in one adapter; the mode picks the rows and what a tap does.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.Holder> {

    /** A doaa's short texts (DoaaDetails), one row each, in the saved doaa font size. */
    public static final int MODE_DOAA_TEXTS = 1;

    public final int mode;
    public Activity activity;
    public List items;
    public Object listener;

    public EventsAdapter(int mode) {
        this.mode = mode;
    }

    public EventsAdapter(Context context, ArrayList items) {
        this(MODE_DOAA_TEXTS);
        this.items = items;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            default:
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_entry, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case MODE_DOAA_TEXTS:
                bindDoaaText(holder, position);
                break;
        }
    }

    void bindDoaaText(Holder holder, int position) {
        TextView row = (TextView) holder.itemView;
        Context context = row.getContext();
        row.setText((String) items.get(position));
        row.setTypeface(FontUtils.loadTypeface(context, R.font.frutiger_arabic));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getFloat("doaa_font_size", 22f));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
