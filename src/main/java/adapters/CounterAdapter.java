package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.ChildDoaaActivity;
import com.calmenix.app3.model.ChildModel;
import com.calmenix.app3.model.DoaaTitleAndSmalList;

import java.util.ArrayList;

import data.AppData;
import listcallbacks.ChildClickListener;
import listeners.DoaaSelectListener;

/**
 * The lists of several screens in one adapter; the owner picks the mode: the rows and what a tap
 * does.
 */
public class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.Holder> {

    /** Doaa titles (a group's or the saved ones); a tap hands the doaa to its DoaaSelectListener. */
    public static final int MODE_DOAA = 0;
    /** The children's doaa cards (SeeAllChild); a tap opens the card's own page. */
    public static final int MODE_CHILD = 1;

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
        if (owner instanceof ChildClickListener) {
            return MODE_CHILD;
        }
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
            case MODE_CHILD:
                return new Holder(LayoutInflater.from(context).inflate(R.layout.item_child, parent, false));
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
            case MODE_CHILD:
                bindChild(holder, (ChildModel) items.get(position));
                break;
        }
    }

    void bindDoaa(Holder holder, int position) {
        DoaaTitleAndSmalList doaa = (DoaaTitleAndSmalList) items.get(position);
        ((TextView) holder.itemView).setText(doaa.getTitle());
        holder.itemView.setOnClickListener(v -> ((DoaaSelectListener) owner).onDoaaSelected(doaa, position));
    }

    void bindChild(Holder holder, ChildModel child) {
        holder.itemView.setBackgroundColor(child.getColor());
        ((ImageView) holder.itemView.findViewById(R.id.child_image)).setImageDrawable(child.getImage());
        ((TextView) holder.itemView.findViewById(R.id.child_title)).setText(child.getTitle());
        holder.itemView.setOnClickListener(v -> {
            AppData.selectedChild = child;
            context.startActivity(new Intent(context, ChildDoaaActivity.class));
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
