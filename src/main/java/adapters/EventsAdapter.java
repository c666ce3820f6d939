package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.StoryDetailActivity;
import com.calmenix.app3.model.ReligiousEvent;
import com.calmenix.app3.model.StoryModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The list adapter of several screens; the mode given by the screen picks what a row shows and
 * what a tap does.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.Holder> {

    public static final int STORIES = 5;
    public static final int RELIGIOUS_EVENTS = 7;

    public final int mode;
    public Activity activity;
    public List items;
    public Object listener;

    public EventsAdapter(int mode) {
        this.mode = mode;
    }

    public EventsAdapter(ArrayList<ReligiousEvent> events, Activity activity) {
        this(RELIGIOUS_EVENTS);
        this.items = events;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (mode) {
            case RELIGIOUS_EVENTS:
                layout = R.layout.item_religious_event;
                break;
            case STORIES:
            default:
                layout = R.layout.item_story;
                break;
        }
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case STORIES:
                bindStory(holder, (StoryModel) items.get(position));
                break;
            case RELIGIOUS_EVENTS:
                bindReligiousEvent(holder, (ReligiousEvent) items.get(position));
                break;
        }
    }

    /** A story's title; a tap opens the story. */
    void bindStory(Holder holder, StoryModel story) {
        ((TextView) holder.itemView.findViewById(R.id.story_title)).setText(story.getTitle());
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            context.startActivity(new Intent(context, StoryDetailActivity.class)
                    .putExtra("STORY_TITLE", story.getTitle())
                    .putExtra("STORY_CONTENT", story.getContent()));
        });
    }

    static final List<String> EVENT_NAMES = Arrays.asList("الإسراء والمعراج", "بداية رمضان", "عيد الفطر",
            "عيد الأضحى", "رأس السنة الهجرية", "المولد النبوي الشريف");
    static final String[] EVENT_KEYS = {"isra_miraj", "ramadan_start", "eid_fitr", "eid_adha",
            "hijri_new_year", "mawlid_nabawi"};

    /** The ReligiousEventsPrefs key that the screen reads for the event: its name's key and year. */
    static String keyOf(ReligiousEvent event) {
        Matcher year = Pattern.compile("\\d{4}").matcher(event.getEventDate());
        year.find();
        return EVENT_KEYS[EVENT_NAMES.indexOf(event.getEventName())] + "_" + year.group();
    }

    /** An event with its reminder switch; the switch's state is saved under the event's key. */
    void bindReligiousEvent(Holder holder, ReligiousEvent event) {
        ((TextView) holder.itemView.findViewById(R.id.event_name)).setText(event.getEventName());
        ((TextView) holder.itemView.findViewById(R.id.event_date)).setText(event.getEventDate());
        CompoundButton reminder = holder.itemView.findViewById(R.id.event_switch);
        reminder.setOnCheckedChangeListener(null);
        reminder.setChecked(event.isNotificationEnabled());
        reminder.setOnCheckedChangeListener((button, on) -> {
            event.setNotificationEnabled(on);
            activity.getSharedPreferences("ReligiousEventsPrefs", Context.MODE_PRIVATE)
                    .edit().putBoolean(keyOf(event), on).apply();
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
