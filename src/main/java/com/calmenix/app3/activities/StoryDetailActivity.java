/*
 * Shows one story passed by Intent and lets premium users change and save its text size. onCreate
 * reads the STORY_TITLE and STORY_CONTENT extras and writes the title to both the toolbar title
 * and the story header. It then renders the content as HTML and applies the size saved under
 * story_font_size in FontPreferences. onResume reruns loadBannerAd and setupFontControls, so ads
 * and font controls follow AppUtils.isPremium. StoryDetailClickListener instances with codes 0 and
 * 1 on the font buttons and 2 on the back arrow are built with this activity.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ads.AdInitListener;
import text.HtmlUtils;
import utils.AppUtils;

public class StoryDetailActivity extends BaseActivity {

  public TextView titleView, headerView, contentView;
  public ImageView backButton;
  public AdView adView;

  public float fontSize;
  public SharedPreferences preferences;
  public ImageButton increaseFontButton, decreaseFontButton;

  public LinearLayout fontControls;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_story_detail);

    titleView = findViewById(R.id.tv_header_title);
    backButton = findViewById(R.id.iv_back_button);
    headerView = findViewById(R.id.tv_story_title);
    contentView = findViewById(R.id.tv_story_content);
    fontControls = findViewById(R.id.story_font_controls);
    increaseFontButton = findViewById(R.id.btn_increase_font);
    decreaseFontButton = findViewById(R.id.btn_decrease_font);

    preferences = getSharedPreferences("FontPreferences", MODE_PRIVATE);

    // A missing extra gives null, and TextView.setText(null) then shows empty text.
    String storyTitle = getIntent().getStringExtra("STORY_TITLE");
    String storyContent = getIntent().getStringExtra("STORY_CONTENT");

    titleView.setText(storyTitle);
    headerView.setText(storyTitle);

    backButton.setOnClickListener(new StoryDetailClickListener(this, 2));

    // Android N and later use HtmlUtils.toSpanned; older versions use the single-argument
    // Html.fromHtml.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
      contentView.setText(HtmlUtils.toSpanned(storyContent));
    } else {
      contentView.setText(Html.fromHtml(storyContent));
    }

    // Defaults to 18 when nothing is saved. Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text also
    // follows the user's system font scale.
    fontSize = preferences.getFloat("story_font_size", 18);
    contentView.setTextSize(2, fontSize);

    setupFontControls();

    loadBannerAd();
  }


  @Override
  public final void onResume() {
    super.onResume();
    loadBannerAd();
    setupFontControls();
  }


  public final void loadBannerAd() {
    adView = findViewById(R.id.adView);
    if (adView == null) return;

    if (AppUtils.isPremium(this)) {
      adView.setVisibility(View.GONE);
    } else {
      adView.setVisibility(View.VISIBLE);
      // Initialization and a new banner request repeat on every non-premium creation and resume;
      // unlike the stories list, no interstitial is loaded here.
      MobileAds.initialize(this, new AdInitListener(26));
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
    }
  }

  public final void setupFontControls() {
    // The controls are shown only when AppUtils.isPremium hides ads; otherwise they are GONE.
    if (AppUtils.isPremium(this)) {
      // إظهار عناصر التحكم في الخط
      fontControls.setVisibility(View.VISIBLE);

      increaseFontButton.setOnClickListener(new StoryDetailClickListener(this, 0));
      decreaseFontButton.setOnClickListener(new StoryDetailClickListener(this, 1));
    } else {
      fontControls.setVisibility(View.GONE);
    }
  }


  /**
   * Takes the requested absolute size, not a step, and clamps it to 14..30, two below the hadith
   * list's maximum: 31 becomes 30 with a toast, and 13 becomes 14. Unlike the hadith screen, the
   * size is applied to contentView directly before it is saved asynchronously with apply().
   */
  public final void setFontSize(float increment) {

    float maxFontSize = 30f;
    float minFontSize = 14f;
    if (increment > maxFontSize) {
      Toast.makeText(this, "وصلت إلى أكبر حجم للخط", Toast.LENGTH_SHORT).show();
      increment = maxFontSize;
    }

    if (increment < minFontSize) {
      Toast.makeText(this, "وصلت إلى أصغر حجم للخط", Toast.LENGTH_SHORT).show();
      increment = minFontSize;
    }

    this.fontSize = increment;
    contentView.setTextSize(2, this.fontSize);

    SharedPreferences.Editor editor = preferences.edit();
    editor.putFloat("story_font_size", this.fontSize);
    editor.apply();
  }
}
