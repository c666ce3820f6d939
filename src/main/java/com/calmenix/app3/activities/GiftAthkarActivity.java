/*
 * Lets the user pick one of fifteen supplication templates, enter a recipient name and share a
 * rendered card image. Each template in athkarTexts holds a (%s) slot for the name, and the
 * spinner shows the same texts with that slot stripped, so spinner position i refers to
 * athkarTexts[i]. Spinner and button events go to listener objects bound to this activity;
 * shareCard writes a given bitmap to the cache and sends it through a share chooser. loadBannerAd,
 * run on create and on each resume, also loads an interstitial unless the user is premium.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.View;

import com.calmenix.app3.R;

import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import listeners.ClickListener;
import utils.AppUtils;

public class GiftAthkarActivity extends BaseActivity {

    public static final int MAX_CONSTANT_ZERO = 0;
    public android.widget.EditText nameInput;
    public android.widget.Button submitButton;
    public android.widget.Spinner typeSpinner;
    public String recipientName = "";

    /**
     * Every entry holds exactly one (%s) slot; the spinner labels are built from this array, so
     * editing an entry changes both the label and the template.
     */
    public final String[] athkarTexts = {
            "اللهم احفظ (%s) بعينك التي لا تنام", "أسأل الله أن يرزق (%s) سعادة الدارين", "اللهم اشرح صدر (%s) ويسر أمره/ها",
            "ربي استودعتك (%s) فاحفظه/ها لي", "اللهم ارزق (%s) من حيث لا يحتسب", "اللهم بارك في عمر (%s) وعمله",
            "اللهم أسعد (%s) في الدنيا والآخرة", "اللهم افتح لـ (%s) أبواب رحمتك ورزقك", "اللهم يسر لـ (%s) كل أمر عسير",
            "اللهم أبعد عن (%s) كل شر وسوء", "اللهم حقق لـ (%s) جميع أمانيه", "اللهم اجعل (%s) من أهل القرآن وخاصته",
            "اللهم ارزق (%s) صحبة نبيك في الجنة", "اللهم اغفر لـ (%s) ولوالديه", "اللهم اجعل (%s) من عبادك الصالحين"
    };
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public com.google.android.gms.ads.AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_athkar);

        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("إهداء دعاء");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        loadBannerAd();

        nameInput = findViewById(R.id.et_recipient_name);
        typeSpinner = findViewById(R.id.spinner_type);
        submitButton = findViewById(R.id.btn_generate);

        // 1. Initialize and set the Spinner
        String[] displayOptions = new String[athkarTexts.length];
        // The longer pattern with the "لـ" prefix is removed first so the prefix goes with the
        // slot; for example "اللهم يسر لـ (%s) كل أمر عسير" becomes "اللهم يسر كل أمر عسير", while
        // removing " (%s)" first would leave "لـ" behind.
        for (int i = 0; i < athkarTexts.length; i++) {
            String text = athkarTexts[i];
            text = text.replace(" لـ (%s)", "");
            text = text.replace(" (%s)", "");
            displayOptions[i] = text;
        }

        android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                displayOptions);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, 2));

        submitButton.setOnClickListener(new ClickListener(this, 7));
    }

    @Override
    public final boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadInterstitialAd() {
        // Loading is asynchronous; the result is delivered to AdLoadListener rather than returned
        // here.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdsUtils.createAdRequest(), new AdLoadListener(this, 4));
    }

    // --- Banner Ad Loading Logic ---
    public final void loadBannerAd() {
        // The layout must contain this view, because the result is used below without a null
        // check.
        adView = findViewById(R.id.adView);

        if (AppUtils.isPremium(this)) {
            adView.setVisibility(View.GONE);
            // Clearing interstitialAd drops any interstitial kept from an earlier non-premium
            // load.
            interstitialAd = null;
            return;
        }

        adView.setVisibility(View.VISIBLE);
        com.google.android.gms.ads.MobileAds.initialize(this, new AdInitListener(10));
        com.google.android.gms.ads.AdRequest adRequest =
                new com.google.android.gms.ads.AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Because this runs from onCreate and again from onResume, a new interstitial load starts
        // each time the screen comes to the front.
        loadInterstitialAd();
    }

    public final void shareCard(android.graphics.Bitmap bitmap) {
        try {
            java.io.File baseDir = new java.io.File(getCacheDir(), "images");

            // The result of mkdirs is ignored; when the folder already exists it returns false,
            // and the write below still works.
            baseDir.mkdirs();

            // A fixed file name means each share overwrites the previous card, so the cache holds
            // at most one.
            java.io.FileOutputStream fos = new java.io.FileOutputStream(baseDir + "/athkar_card.png");
            // Use the passed bitmap for compression
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, fos);
            // Closing before building the URI ensures the file is fully written when the receiving
            // app reads it.
            fos.close();

            java.io.File finalBaseDir = new java.io.File(getCacheDir(), "images");
            java.io.File externalPath = new java.io.File(finalBaseDir, "athkar_card.png");

            // The authority must match a FileProvider entry whose paths include the cache images
            // folder; otherwise getUriForFile throws IllegalArgumentException.
            android.net.Uri imageUri = androidx.core.content.FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", externalPath);


            if (imageUri != null) {
                android.content.Intent shareIntent = new android.content.Intent();
                shareIntent.setAction(android.content.Intent.ACTION_SEND);

                // Grant permission for the receiving app to read the URI
                shareIntent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // The MIME type comes from FileProvider, which derives it from the .png extension,
                // giving image/png.
                shareIntent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "تم الإهداء بواسطة تطبيق أذكار المسلم الشامل");

                startActivity(android.content.Intent.createChooser(shareIntent, "شارك عبر"));
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
            android.widget.Toast.makeText(GiftAthkarActivity.this, "فشلت مشاركة الصورة", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadBannerAd();
    }
}
