/*
 * Carries out the reader's panel taps against QoranActivity's state: the favourite flag and icon,
 * the index of the shown surah in suraNames, and its title and verse text. Moving to another surah
 * goes through showSura with the neighbouring name.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.view.View;

import com.calmenix.app3.R;
import com.calmenix.app3.sharedPreferences.SavedDataSP;

/**
 * The reader's five panels: 0 favourite on/off, 1 next surah, 2 share, 3 back, 4 previous surah.
 */
public class QoranClickListener implements View.OnClickListener {

    public final QoranActivity owner;
    public final int selector;

    public QoranClickListener(QoranActivity owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0:
                // The stored favourites change first, then the flag flips and the icon follows it,
                // so the flag and storage stay in step.
                if (owner.isFavorite) {
                    SavedDataSP.removeSurahFromFavorites(owner, owner.currentSura);
                } else {
                    SavedDataSP.saveSurahToFavorites(owner, owner.currentSura);
                }
                owner.isFavorite = !owner.isFavorite;
                owner.favoriteIcon.setImageResource(owner.isFavorite ? R.drawable.nws_fvrt_clicked : R.drawable.nws_fvrt_icon);
                break;
            case 1:
                // currentIndex is -1 for a name not in the list: it has no neighbours.
                if (owner.currentIndex >= 0 && owner.currentIndex < owner.suraNames.size() - 1) {
                    owner.showSura(owner.suraNames.get(owner.currentIndex + 1));
                }
                break;
            case 2:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the title, a newline, then the verse text as shown.
                share.putExtra(Intent.EXTRA_TEXT, owner.suraTitle.getText() + "\n" + owner.verseText.getText());
                owner.startActivity(Intent.createChooser(share, "مشاركة"));
                break;
            case 3:
                owner.finish();
                break;
            case 4:
                // Index 0 and -1 both fail this test, so the first surah and an unknown name have
                // no previous one.
                if (owner.currentIndex > 0) {
                    owner.showSura(owner.suraNames.get(owner.currentIndex - 1));
                }
                break;
        }
    }
}
