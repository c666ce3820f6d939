package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.StoryDetailActivity;
import com.calmenix.app3.model.StoryModel;

import java.util.List;

/**
 * The list adapter of several screens; the mode given by the screen picks what a row shows and
 * what a tap does.
 */
public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.Holder> {

    public static final int STORIES = 5;

    public final int mode;
    public Activity activity;
    public List items;
    public Object listener;

    public EventsAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (mode) {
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

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
