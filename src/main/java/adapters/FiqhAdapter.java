/*
 * Lists fiqh questions whose answers open and close on tap. Each FiqhModel stores whether it is
 * open, so the state survives view recycling.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.FiqhModel;

import java.util.ArrayList;

/**
 * The fiqh questions; a tap on one shows its answer, a second tap hides it again.
 */
public class FiqhAdapter extends RecyclerView.Adapter<FiqhAdapter.Holder> {

    public ArrayList<FiqhModel> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FiqhAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FiqhAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fiqh, parent, false));
    }

    @Override
    public void onBindViewHolder(FiqhAdapter.Holder holder, int position) {
        FiqhModel item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.fiqh_question)).setText(item.getQuestion());
        TextView answer = holder.itemView.findViewById(R.id.fiqh_answer);
        answer.setText(item.getAnswer());
        // Visibility follows the model on every bind, so a recycled row never keeps another item's
        // open answer.
        answer.setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            item.setExpanded(!item.isExpanded());
            // The position is read at tap time rather than taken from the bind, and only that row
            // is rebound to show or hide its answer.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
