/*
 * Shows one doaa's texts in a list and lets the user step to the next doaa, bookmark it, search
 * for it on the web, share it and, for premium users, resize its text. All its input comes from
 * the static SharedDoaaData holder: the current doaa, the list it belongs to and its index there,
 * which the opening screen sets before starting it. Stepping to the next doaa writes the new doaa
 * and index back to the holder and recreates the screen, so onCreate is the one place that reads
 * them. Bookmarks and the text size live in shared preferences.
 */
package com.calmenix.app3.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calmenix.app3.R;
import com.calmenix.app3.model.DoaaTitleAndSmalList;
import com.calmenix.app3.model.SavedObj;
import com.calmenix.app3.sharedPreferences.SavedDataSP;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import adapters.EventsAdapter;
import ads.AdsUtils;
import data.SharedDoaaData;
import fonts.FontUtils;
import helpers.ActivityHelper;
import utils.AppUtils;

public class DoaaDetailsActivity extends BaseActivity {



    public TextView titleTv;  // title that shoon on NavigationBar the top of the screen
    public RelativeLayout backLayout, favoriteLayout, shareLayout;
    public ImageView favoriteImg, shareImg,textSamllSize;

    public RecyclerView smallRecycler;  // RV that contain small text



    public ArrayList<DoaaTitleAndSmalList> doaaArrayL;  // Arraylist of all doaa
    /**
     * Raw list taken from the doaa; it feeds the adapter and, joined by newlines, the shared text.
     */
    public ArrayList smallList;           // small texts of the current doaa
    public DoaaTitleAndSmalList doaaTitleAndSmalList;

    public EventsAdapter smallTextAdapter; // RV adapter   that contains small text

    /**
     * Position of the shown doaa in doaaArrayL. Used to step to the next doaa; a favorite is
     * saved by its title and texts.
     */
    public int doaaIndex;




    public TextView arabicTextTv,sourceTv ;
    public RelativeLayout nextRL;
    public RelativeLayout srchLayout;
    /**
     * Mirrors the last result of updateFavoriteIcon; the bookmark click rechecks storage instead
     * of reading this flag.
     */
    public boolean isFavoriteDoaa;

    public TextView destv;

    public AdView mBannerAdView;

    public LinearLayout fontSizeControlsLayout;
    public ImageView increaseFontSizeIcon;
    public ImageView decreaseFontSizeIcon;
    public static final int DEFAULT_POSITION = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Apply the saved theme
        ActivityHelper.applySettings(this);
        setContentView(R.layout.activity_doaa_details);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mBannerAdView = findViewById(R.id.ad_view_doa);
        if (!AppUtils.isPremium(this)) {
            AdRequest adRequest = AdsUtils.createAdRequest();
            mBannerAdView.loadAd(adRequest);
        } else {
            mBannerAdView.setVisibility(View.GONE);
        }

        // The list comes from the holder, so next steps through whichever list the opener stored
        // there, such as a whole group or only the favourites.
        doaaArrayL = SharedDoaaData.doaaList;
        // Taken as set by the opening screen, or by next together with the shown doaa.
        doaaIndex = SharedDoaaData.doaaIndex;

        titleTv = findViewById(R.id.tv_title);
        backLayout = findViewById(R.id.back_layout);
        favoriteLayout = findViewById(R.id.favLayoutDoaaDetails);
        favoriteImg = findViewById(R.id.imgFavorit);
        smallRecycler = findViewById(R.id.rv_doaa_titles);

        shareImg = findViewById(R.id.img_share);
        textSamllSize = findViewById(R.id.img_z);

        arabicTextTv = findViewById(R.id.tv_small_Text_arabic);
        sourceTv = findViewById(R.id.tv_small_Text_librarybadawi);
        nextRL = findViewById(R.id.tv_small_Text_next);
        srchLayout = findViewById(R.id.Browser_layoutll);

        destv = findViewById(R.id.tv_small_Text_details);
        shareLayout = findViewById(R.id.Browser_layout);

        fontSizeControlsLayout = findViewById(R.id.font_size_controls_layout);
        increaseFontSizeIcon = findViewById(R.id.increase_font_size_icon);
        decreaseFontSizeIcon = findViewById(R.id.decrease_font_size_icon);

        titleTv.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));
        arabicTextTv.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));
        sourceTv.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));
        destv.setTypeface(FontUtils.loadTypeface(this, R.font.frutiger_arabic));

        doaaTitleAndSmalList = SharedDoaaData.doaaTitleAndSmalList;

        // Check if the object is null to prevent a crash
        if (doaaTitleAndSmalList == null) {
            Toast.makeText(this, "حدث خطأ، يرجى إعادة فتح الدعاء", Toast.LENGTH_LONG).show();
            Log.e("DoaaDetailsActivity", "doaaTitleAndSmalList from static object is null. Finishing activity.");
            finish(); // Finish the activity to prevent a crash
        } else {
            //Display the data from the object
            titleTv.setText(doaaTitleAndSmalList.getTitle());
        }

        // Stop here if the activity is finishing
        if (isFinishing()) {
            // finish() does not stop onCreate; returning here skips the list setup and every
            // listener below, which would otherwise read a null doaa.
            return;
        }

        if (doaaTitleAndSmalList != null) {
            smallList = doaaTitleAndSmalList.getSmallList();
            smallRecycler.setHasFixedSize(true);
            // A single-column grid, so each small text takes one full-width row.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            smallRecycler.setLayoutManager(layoutManager);
            smallTextAdapter = new EventsAdapter(this, smallList);
            smallRecycler.setAdapter(smallTextAdapter);
        }

        // Call the updateFavoriteIcon() function to set the correct icon
        updateFavoriteIcon();
        // Only premium users see the size controls; for others the layout is GONE and no listeners
        // are set on the icons.
        if (AppUtils.isPremium(this)) {
            fontSizeControlsLayout.setVisibility(View.VISIBLE);
            increaseFontSizeIcon.setOnClickListener(view -> changeFontSize(true));
            decreaseFontSizeIcon.setOnClickListener(view -> changeFontSize(false));
        } else {
            fontSizeControlsLayout.setVisibility(View.GONE);
        }

        nextRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Wraps around: with 5 doaas, index 4 goes back to 0 and any other index moves
                    // up by one. An empty or absent list throws inside the try and is only logged,
                    // leaving the screen as it is.
                    if (doaaIndex == doaaArrayL.size() - 1) {
                        doaaIndex = 0;
                    } else {
                        doaaIndex = doaaIndex + 1;
                    }
                    DoaaTitleAndSmalList nextObject = doaaArrayL.get(doaaIndex);
                    // recreate() runs onCreate again, which reads the holder afresh, so the shared
                    // doaa and its index must be set first.
                    SharedDoaaData.doaaTitleAndSmalList = nextObject;
                    SharedDoaaData.doaaIndex = doaaIndex;
                    recreate();
                } catch (Exception e) {
                    Log.e("Error happened", "Error : " + e.getMessage());
                }
            }
        });

        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check the CURRENT state of the doa, not the flag
                String title = doaaTitleAndSmalList.getTitle();
                // The favourite state is read from storage by title on each click, so it stays
                // correct even if another screen changed it.
                boolean currentlyFavorite = SavedDataSP.isDoaaFavorited(DoaaDetailsActivity.this, title);

                // Toggles: a saved title is removed, otherwise the title is saved together with
                // doaaIndex, the position in the list the holder gave this screen.
                if (currentlyFavorite) {
                    // Remove
                    SavedDataSP.removeDoaaFromFavorites(DoaaDetailsActivity.this, title);
                    Toast.makeText(DoaaDetailsActivity.this, R.string.delete_favor, Toast.LENGTH_SHORT).show();
                } else {
                    // Add
                    SavedDataSP.saveDoaaToFavorites(DoaaDetailsActivity.this, title, doaaIndex);
                    Toast.makeText(DoaaDetailsActivity.this, R.string.saved_bookmark, Toast.LENGTH_SHORT).show();
                }

                // Update the UI to reflect the new state
                updateFavoriteIcon();
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        srchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    // The query is a fixed Arabic prefix followed by the title as currently shown
                    // in the bar.
                    String uri = "https://www.google.com/search?q=دعاء: " + titleTv.getText().toString();
                    Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // If no app can handle the view intent, startActivity throws and the catch
                    // shows the pleaseinstall message.
                    startActivity(browse);

                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), R.string.pleaseinstall, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The doaa shown: its title, then its texts, shared from this app.
                    String titleText = doaaTitleAndSmalList.getTitle();
                    // TextUtils.join uses each element's string form, one element per line.
                    String doaaText = android.text.TextUtils.join("\n", smallList);
                    String sourceText = getString(R.string.app_name);

                    // Format the text with specified markers and source line
                    String textToShare = "«"
                            + "\n" + titleText
                            + "\n" + doaaText
                            + "\n» المصدر: " + sourceText + "\n";

                    // For a title T with texts a and b, the shared text is five lines: «, T, a, b
                    // and the source line, plus a trailing newline.
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                    // The chooser asks for the target app on every share.
                    startActivity(Intent.createChooser(shareIntent, "مشاركة"));
                } catch (Exception e) {
                    Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Steps the stored doaa_font_size by 2 within 16 to 40, starting from 22 when nothing is
     * saved. For example, 22 up gives 24, 40 up stays 40 and 16 down stays 16. The value is
     * written back even when unchanged, then every row is rebound.
     */
    public final void changeFontSize(boolean increase) {
        SharedPreferences prefs = getSharedPreferences("AppSettings", MODE_PRIVATE);
        float currentSize = prefs.getFloat("doaa_font_size", 22f);

        if (increase && currentSize < 40f) { // Max font size
            currentSize += 2f;
        } else if (!increase && currentSize > 16f) { // Min font size
            currentSize -= 2f;
        }

        // The editor comes from a fresh getSharedPreferences call on the same AppSettings file, so
        // it writes where prefs was read.
        SharedPreferences.Editor editor = getSharedPreferences("AppSettings", MODE_PRIVATE).edit();
        editor.putFloat("doaa_font_size", currentSize);
        editor.apply();

        // The adapter exists only once the list has been built in onCreate.
        if (smallTextAdapter != null) {
            smallTextAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans the saved doaas for an exact title match. The first match shows the bookmarked icon
     * and sets isFavoriteDoaa; with no match the plain icon is shown and the flag cleared. It does
     * nothing while no doaa is loaded.
     */
    public final void updateFavoriteIcon() {
        if (doaaTitleAndSmalList == null) return; // Safety check

        String currentDoaaTitle = doaaTitleAndSmalList.getTitle();
        // Check if this specific doa is in the favorites list
        ArrayList<SavedObj> savedDoaas = SavedDataSP.getSavedDoaas(this);
        if (!savedDoaas.isEmpty()) {
            for (int i = 0; i < savedDoaas.size(); i++) {
                if (savedDoaas.get(i).getTitle().equals(currentDoaaTitle)) {
                    favoriteImg.setImageResource(R.drawable.ic_bookmarks);
                    isFavoriteDoaa = true;
                    return;
                }
            }
        }

        favoriteImg.setImageResource(R.drawable.ic_nav_bookmarks);
        isFavoriteDoaa = false;
    }


}
