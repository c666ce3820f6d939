/*
 * One RecyclerView adapter for six list screens, where an int mode fixed at construction picks the
 * row layout and the bind method. The int-only constructor leaves activity, items and listener for
 * the caller to set through the public fields, while the other two constructors fill in the mode 1
 * and mode 7 setups. Religious events keep their reminder switch in SharedPreferences under a key
 * that keyOf builds from the paired EVENT_NAMES and EVENT_KEYS tables. In mode 6, a box keeps its
 * state in its item and passes the change on to listener.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.StoryDetailActivity;
import com.calmenix.app3.model.EventModel;
import com.calmenix.app3.model.PersonalEventModel;
import com.calmenix.app3.model.ReligiousEvent;
import com.calmenix.app3.model.StoryModel;
import com.calmenix.app3.model.TasbeehSelectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import fonts.FontUtils;

/**
 * The lists of several screens in one adapter; the mode picks the rows and what a tap does:
 * 1 DoaaDetails' texts, 2 IslamicEvents, 3 PersonalEvents, 5 Stories, 6 TasbeehSettings' duas,
 * 7 ReligiousEvents.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.Holder> {

    /** A doaa's short texts (DoaaDetails), one row each, in the saved doaa font size. */
    public static final int MODE_DOAA_TEXTS = 1;
    /** The stories' titles; a tap opens the story. */
    public static final int STORIES = 5;
    /** The religious events, each with its reminder switch. */
    public static final int RELIGIOUS_EVENTS = 7;

    public final int mode;
    /**
     * Needed in mode 7, where a switch change writes through this activity's SharedPreferences.
     */
    public Activity activity;
    public List items;
    /**
     * Mode 6 only: it must be a CompoundButton.OnCheckedChangeListener, because bindDua casts it
     * on every change.
     */
    public Object listener;

    public EventsAdapter(int mode) {
        this.mode = mode;
    }

    public EventsAdapter(Context context, ArrayList items) {
        this(MODE_DOAA_TEXTS);
        this.items = items;
    }

    public EventsAdapter(ArrayList<ReligiousEvent> events, Activity activity) {
        this(RELIGIOUS_EVENTS);
        this.items = events;
        this.activity = activity;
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
            case STORIES:
                layout = R.layout.item_story;
                break;
            case RELIGIOUS_EVENTS:
                layout = R.layout.item_religious_event;
                break;
            case 6:
                layout = R.layout.item_check_row;
                break;
            // Mode 1 and any unlisted mode get item_entry; for an unlisted mode, onBindViewHolder
            // then binds nothing.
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
            case STORIES:
                bindStory(holder, (StoryModel) items.get(position));
                break;
            case RELIGIOUS_EVENTS:
                bindReligiousEvent(holder, (ReligiousEvent) items.get(position));
                break;
            case 6:
                bindDua((CheckBox) holder.itemView, (TasbeehSelectionModel) items.get(position));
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
        // The typeface and the saved size are looked up on every bind, so a size saved elsewhere
        // shows once the rows are rebound. With no saved value the size is 22 sp.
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
        // The type string picks a label resource. Null or any unknown type falls through to
        // type_other, since equals called on a literal returns false for null.
        String type = event.getEventType();
        ((TextView) row.findViewById(R.id.event_title)).setText(event.getTitle());
        ((TextView) row.findViewById(R.id.event_date)).setText(event.getHijriDateString());
        ((TextView) row.findViewById(R.id.event_type)).setText("death".equals(type) ? R.string.type_death
                : "birthday".equals(type) ? R.string.type_birthday
                : "anniversary".equals(type) ? R.string.type_anniversary : R.string.type_other);
    }

    /** A story's title; a tap opens the story. */
    void bindStory(Holder holder, StoryModel story) {
        ((TextView) holder.itemView.findViewById(R.id.story_title)).setText(story.getTitle());
        holder.itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            // The story travels as two string extras, title and content, under the keys
            // STORY_TITLE and STORY_CONTENT.
            context.startActivity(new Intent(context, StoryDetailActivity.class)
                    .putExtra("STORY_TITLE", story.getTitle())
                    .putExtra("STORY_CONTENT", story.getContent()));
        });
    }

    /**
     * Paired by index with EVENT_KEYS: the name at index i maps to the key at index i, so both
     * lists must keep the same order and length.
     */
    static final List<String> EVENT_NAMES = Arrays.asList("الإسراء والمعراج", "بداية رمضان", "عيد الفطر",
            "عيد الأضحى", "رأس السنة الهجرية", "المولد النبوي الشريف");
    static final String[] EVENT_KEYS = {"isra_miraj", "ramadan_start", "eid_fitr", "eid_adha",
            "hijri_new_year", "mawlid_nabawi"};

    /** The ReligiousEventsPrefs key that the screen reads for the event: its name's key and year. */
    static String keyOf(ReligiousEvent event) {
        // The pattern is compiled on each call and matches the first run of four digits in the
        // date text; from "12345" it takes "1234".
        Matcher year = Pattern.compile("\\d{4}").matcher(event.getEventDate());
        // find() must succeed before group(). A date without four digits in a row throws here or
        // on the next line, and so does a name outside EVENT_NAMES, where indexOf gives -1.
        year.find();
        // For example, the third name in EVENT_NAMES gives "eid_fitr_" followed by the four year
        // digits.
        return EVENT_KEYS[EVENT_NAMES.indexOf(event.getEventName())] + "_" + year.group();
    }

    /** An event with its reminder switch; the switch's state is saved under the event's key. */
    void bindReligiousEvent(Holder holder, ReligiousEvent event) {
        ((TextView) holder.itemView.findViewById(R.id.event_name)).setText(event.getEventName());
        ((TextView) holder.itemView.findViewById(R.id.event_date)).setText(event.getEventDate());
        CompoundButton reminder = holder.itemView.findViewById(R.id.event_switch);
        // The listener is cleared before setChecked, so a recycled switch does not fire the
        // previous event's listener and store this value under that event's key.
        reminder.setOnCheckedChangeListener(null);
        reminder.setChecked(event.isNotificationEnabled());
        reminder.setOnCheckedChangeListener((button, on) -> {
            // The model and the stored flag change together; apply() writes the preference in the
            // background.
            event.setNotificationEnabled(on);
            activity.getSharedPreferences("ReligiousEventsPrefs", Context.MODE_PRIVATE)
                    .edit().putBoolean(keyOf(event), on).apply();
        });
    }

    /** Mode 6: a dua with its box; a change is kept in the item, then told to the listener. */
    void bindDua(CheckBox row, TasbeehSelectionModel dua) {
        // Cleared first, so that setChecked does not send this row's state to the previous dua's
        // listener.
        row.setOnCheckedChangeListener(null);
        row.setText(dua.getText());
        row.setChecked(dua.isSelected());
        row.setOnCheckedChangeListener((b, checked) -> {
            // The item is updated before the listener hears of the change, so the listener sees
            // the new selection in the list.
            dua.setSelected(checked);
            ((CompoundButton.OnCheckedChangeListener) listener).onCheckedChanged(b, checked);
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
