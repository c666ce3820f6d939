/*
 * Binds each QuoteModel's text and author into an item_quote page. The caller sets items and
 * context through the public fields.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.QuoteModel;

import java.util.List;

/**
 * The quotes' pages: each shows a quote and its author.
 */
public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.Holder> {

    public final int mode;
    public List<QuoteModel> items;
    /**
     * Must be set before the first view is created, because onCreateViewHolder inflates with it.
     */
    public Context context;

    public QuotesAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Until items is set, the adapter reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QuoteModel quote = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.quote_text)).setText(quote.getText());
        ((TextView) holder.itemView.findViewById(R.id.quote_author)).setText(quote.getAuthor());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
