/*
 * Mirrors ViewPager2 page selection into the owning QuotesActivity: it stores the selected page
 * and refreshes the counter text.
 */
package listeners;

import androidx.viewpager2.widget.ViewPager2;

import com.calmenix.app3.activities.QuotesActivity;

/**
 * Keeps the quotes' counter "n / total" on the page shown.
 */
public class PageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final QuotesActivity owner;

    public PageChangeListener(QuotesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        owner.currentPage = position;
        // Positions are zero-based, so page 0 of 12 quotes shows "1 / 12".
        owner.counterText.setText((position + 1) + " / " + owner.quotes.size());
    }
}
