package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * A list of names: the surahs (surahMode) or the names list; a tap hands the name to the listener.
 */
public class NameAdapter extends RecyclerView.Adapter<NameAdapter.Holder> {

    public final Context context;
    public ArrayList<String> names;
    public final Object listener;
    public final boolean surahMode;

    public NameAdapter(Context context, ArrayList<String> names, Object listener, boolean surahMode) {
        this.context = context;
        this.names = names;
        this.listener = listener;
        this.surahMode = surahMode;
    }

    /** Shows the given names (a search's matches, or all again) in place of the current ones. */
    public void updateList(ArrayList<String> shown) {
        names = shown;
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = names.get(position);
        if (surahMode) {
            bindSurah(holder, name);
        }
    }

    void bindSurah(Holder holder, String name) {
        ((TextView) holder.itemView).setText(name);
        holder.itemView.setOnClickListener(v -> ((ItemClickListener) listener).onSurahSelected(name));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }
}
