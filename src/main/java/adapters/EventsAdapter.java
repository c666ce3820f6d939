package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.PersonalEventModel;

import java.util.List;

/**
 * The list adapter of several screens; the mode says whose rows it shows: 3 PersonalEvents.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.Holder> {

    public final int mode;
    public Activity activity;
    public List items;
    public Object listener;

    public EventsAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (mode) {
            case 3:
                layout = R.layout.item_personal_event;
                break;
            default:
                throw new IllegalStateException("No rows for mode " + mode);
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case 3:
                bindPersonalEvent(holder.itemView, (PersonalEventModel) items.get(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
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
