package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;

import java.util.ArrayList;

import selection.OnNameSelectedListener;

/**
 * A grid of names; a tap hands the name to the listener. The flag picks the surah grid.
 */
public class NameAdapter extends RecyclerView.Adapter<NameAdapter.Holder> {

    public final Context context;
    public final ArrayList<String> names;
    public final Object listener;
    public final boolean surahMode;

    public NameAdapter(Context context, ArrayList<String> names, Object listener, boolean surahMode) {
        this.context = context;
        this.names = names;
        this.listener = listener;
        this.surahMode = surahMode;
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_name, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = names.get(position);
        ((TextView) holder.itemView.findViewById(R.id.name_text)).setText(name);
        holder.itemView.setOnClickListener(v -> select(name));
    }

    void select(String name) {
        if (!surahMode) {
            ((OnNameSelectedListener) listener).onNameSelected(name);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
