/*
 * Shows each saved surah's title as a chip and reports a tap to the ItemClickListener by that
 * title.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.SavedObj;

import java.util.ArrayList;

import listeners.ItemClickListener;

/**
 * The saved surahs as a row of chips; a tap opens the surah through the listener.
 */
public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.Holder> {

    public final Context context;
    public final ArrayList<SavedObj> surahs;
    public final ItemClickListener listener;

    public SurahAdapter(Context context, ArrayList<SavedObj> surahs, ItemClickListener listener) {
        this.context = context;
        this.surahs = surahs;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_surah_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The title is read at bind time and captured by the click lambda, so a tap reports the
        // name the row showed.
        String name = surahs.get(position).getTitle();
        ((TextView) holder.itemView).setText(name);
        holder.itemView.setOnClickListener(v -> listener.onSurahSelected(name));
    }

    @Override
    public int getItemCount() {
        // The list is held as passed, and the count relies on it being non-null.
        return surahs.size();
    }
}
