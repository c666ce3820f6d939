package fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calmenix.app3.R;

/**
 * A home-screen tab: a plain list of entries, each titled with the screen it opens.
 */
public abstract class EntriesFragment extends Fragment {

    public LinearLayout entries;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_entries, container, false);
        entries = root.findViewById(R.id.entries);
        addEntries();
        return root;
    }

    /** Adds this tab's rows to {@link #entries}. */
    public abstract void addEntries();

    public TextView addEntry(CharSequence title, View.OnClickListener onClick) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_entry, entries, false);
        row.setText(title);
        row.setOnClickListener(onClick);
        entries.addView(row);
        return row;
    }

    /** A row titled with the screen's own title; a tap opens the screen. */
    public TextView addScreen(int titleRes, Class<?> screen) {
        return addEntry(getString(titleRes), v -> open(new Intent(requireContext(), screen)));
    }

    public void open(Intent intent) {
        startActivity(intent);
    }
}
