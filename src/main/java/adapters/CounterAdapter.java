package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaTitleAndSmalList;

import java.util.ArrayList;

import listeners.DoaaSelectListener;

/**
 * The lists of several screens in one adapter; the owner picks the mode: the rows and what a tap
 * does.
 */
public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.Holder> {

    /** Doaa titles (a group's or the saved ones); a tap hands the doaa to its DoaaSelectListener. */
    public static final int MODE_DOAA = 0;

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
        return MODE_DOAA;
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
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        switch (mode) {
            case MODE_DOAA:
                bindDoaa(holder, position);
                break;
        }
    }

    void bindDoaa(Holder holder, int position) {
        DoaaTitleAndSmalList doaa = (DoaaTitleAndSmalList) items.get(position);
        ((TextView) holder.itemView).setText(doaa.getTitle());
        holder.itemView.setOnClickListener(v -> ((DoaaSelectListener) owner).onDoaaSelected(doaa, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
