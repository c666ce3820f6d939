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
import com.calmenix.app3.model.EventModel;
import com.calmenix.app3.model.PersonalEventModel;

import java.util.ArrayList;
import java.util.List;

import fonts.FontUtils;

/**
 * The lists of several screens in one adapter; the mode picks the rows and what a tap does:
 * 1 DoaaDetails' texts, 2 IslamicEvents, 3 PersonalEvents.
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

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (mode) {
            case 2:
                layout = R.layout.item_islamic_event;
                break;
            case 3:
                layout = R.layout.item_personal_event;
                break;
            default:
                layout = R.layout.item_entry;
                break;
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case MODE_DOAA_TEXTS:
                bindDoaaText(holder, position);
                break;
            case 2:
                bindIslamicEvent(holder.itemView, (EventModel) items.get(position));
                break;
            case 3:
                bindPersonalEvent(holder.itemView, (PersonalEventModel) items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    void bindDoaaText(Holder holder, int position) {
        TextView row = (TextView) holder.itemView;
        Context context = row.getContext();
        row.setText((String) items.get(position));
        row.setTypeface(FontUtils.loadTypeface(context, R.font.frutiger_arabic));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE).getFloat("doaa_font_size", 22f));
    }

    /** Mode 2: the event's name, its Hijri date and what it is. */
    void bindIslamicEvent(View row, EventModel event) {
        ((TextView) row.findViewById(R.id.event_name)).setText(event.getEventName());
        ((TextView) row.findViewById(R.id.event_hijri_date)).setText(event.getHijriDate());
        ((TextView) row.findViewById(R.id.event_description)).setText(event.getDescription());
    }

    /** Mode 3: the event's title, its Hijri date and its kind. */
    void bindPersonalEvent(View row, PersonalEventModel event) {
        String type = event.getEventType();
        ((TextView) row.findViewById(R.id.event_title)).setText(event.getTitle());
        ((TextView) row.findViewById(R.id.event_date)).setText(event.getHijriDateString());
        ((TextView) row.findViewById(R.id.event_type)).setText("death".equals(type) ? R.string.type_death
                : "birthday".equals(type) ? R.string.type_birthday
                : "anniversary".equals(type) ? R.string.type_anniversary : R.string.type_other);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
