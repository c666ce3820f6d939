/*
 * Shows the user's progress through a reading plan kept in the "KhatmahPrefs" preferences.
 * onCreate sets up the toolbar and a banner ad, binds the views, loads the current day and plan
 * length, and then calls updateProgress to fill the views in. updateProgress splits 604 pages
 * evenly across the plan's days and works out today's page range. It looks up a surah name for the
 * first page of that range, then sets the texts, the progress bar and, on the final day, the
 * button label. The button and the cancel link each get a DashboardClickListener built with this
 * activity, and showCancelDialog builds a confirmation dialog whose positive button uses a
 * DialogClickListener.
 */
package com.calmenix.app3.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import ads.AdInitListener;
import ads.AdsUtils;

public class KhatmahDashboardActivity extends BaseActivity {
    public static final int DEFAULT_OFFSET = 0;

    /**
     * Opened in onCreate on the same "KhatmahPrefs" file that KhatmahSetupActivity reads to decide
     * whether a plan is active.
     */
    public SharedPreferences prefs;
    public TextView dayText, pagesText, cancelLink;
    public ProgressBar progressBar;
    public Button actionButton;
    public AdView adView;

    /**
     * currentDay and duration are public and are read afresh on each updateProgress call, so code
     * that changes them must call updateProgress again for the screen to follow; this class never
     * writes them back to prefs.
     */
    public int currentDay;
    public int duration;

    /**
     * Views must be bound before updateProgress runs, since it writes to dayText, pagesText,
     * progressBar and actionButton; the click listeners are attached only after that first fill.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_khatmah_dashboard);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("متابعة الختمة");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // SDK initialisation is started with an AdInitListener, and the banner request from
        // AdsUtils is issued right away without waiting for it.
        MobileAds.initialize(this, new AdInitListener(13));
        adView = findViewById(R.id.adView);
        AdRequest adRequest = AdsUtils.createAdRequest();
        adView.loadAd(adRequest);

        dayText = findViewById(R.id.dayText);
        pagesText = findViewById(R.id.pagesText);
        cancelLink = findViewById(R.id.cancelLink);
        progressBar = findViewById(R.id.progressBar);
        actionButton = findViewById(R.id.actionButton);

        // Missing keys fall back to day 1 of a 30-day plan, so a first run with no saved plan
        // shows pages 1 to 20.
        prefs = getSharedPreferences("KhatmahPrefs", MODE_PRIVATE);
        currentDay = prefs.getInt("khatmah_current_day", 1);
        duration = prefs.getInt("khatmah_duration", 30);

        updateProgress();

        actionButton.setOnClickListener(new DashboardClickListener(this, 0));

        cancelLink.setOnClickListener(new DashboardClickListener(this, 1));
    }

    /**
     * The toolbar's up arrow (android.R.id.home, enabled in onCreate) is handled as a back press
     * and reported as consumed; any other item goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the positive button gets a listener; the negative button's null listener lets the
     * dialog close with no further action.
     */
    public final void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("إلغاء الختمة");
        builder.setMessage("هل أنت متأكد أنك تريد إلغاء الختمة الحالية والبدء من جديد؟");
        DialogClickListener clickListener = new DialogClickListener(this, 2);
        builder.setPositiveButton("نعم", clickListener);
        builder.setNegativeButton("لا", null);
        builder.create().show();
    }

    /**
     * Derives today's page range from currentDay and duration alone, so it can be called again at
     * any time after the fields change to refresh every view it touches.
     */
    public final void updateProgress() {
        // Integer division drops the remainder: with duration 30, 604/30 = 20 pages per day and
        // the 4 leftover pages go to the last day; with duration 7, 604/7 = 86.
        int pagesPerDay = 604 / duration;
        // Each day starts right after the previous day's end: day 2 of 30 gives (2-1)*20+1 = 21.
        int startPage = ((currentDay - 1) * pagesPerDay) + 1;
        // On the final day the range runs to 604 to take in the remainder, so day 30 of 30 is 581
        // to 604 rather than 581 to 600.
        int endPage = currentDay == duration ? 604 : currentDay * pagesPerDay;
        
        // Approximate surah at the start page of today's portion
        String currentSurah;
        // Branches are tested top to bottom and the first matching range wins, so where two ranges
        // share a page the earlier name is used. Only startPage is looked up, so a portion
        // spanning several surahs names just the first. For example, startPage 21 falls in the 2
        // to 49 branch, and any page outside 1 to 604 reaches the final else.
        if (startPage >= 1 && startPage <= 1) currentSurah = "الفاتحة";
        else if (startPage >= 2 && startPage <= 49) currentSurah = "البقرة";
        else if (startPage >= 50 && startPage <= 76) currentSurah = "آل عمران";
        else if (startPage >= 77 && startPage <= 105) currentSurah = "النساء";
        else if (startPage >= 106 && startPage <= 127) currentSurah = "المائدة";
        else if (startPage >= 128 && startPage <= 150) currentSurah = "الأنعام";
        else if (startPage >= 151 && startPage <= 176) currentSurah = "الأعراف";
        else if (startPage >= 177 && startPage <= 186) currentSurah = "الأنفال";
        else if (startPage >= 187 && startPage <= 207) currentSurah = "التوبة";
        else if (startPage >= 208 && startPage <= 220) currentSurah = "يونس";
        else if (startPage >= 221 && startPage <= 234) currentSurah = "هود";
        else if (startPage >= 235 && startPage <= 248) currentSurah = "يوسف";
        else if (startPage >= 249 && startPage <= 254) currentSurah = "الرعد";
        else if (startPage >= 255 && startPage <= 261) currentSurah = "إبراهيم";
        else if (startPage >= 262 && startPage <= 266) currentSurah = "الحجر";
        else if (startPage >= 267 && startPage <= 281) currentSurah = "النحل";
        else if (startPage >= 282 && startPage <= 292) currentSurah = "الإسراء";
        else if (startPage >= 293 && startPage <= 304) currentSurah = "الكهف";
        else if (startPage >= 305 && startPage <= 311) currentSurah = "مريم";
        else if (startPage >= 312 && startPage <= 321) currentSurah = "طه";
        else if (startPage >= 322 && startPage <= 331) currentSurah = "الأنبياء";
        else if (startPage >= 332 && startPage <= 341) currentSurah = "الحج";
        else if (startPage >= 342 && startPage <= 349) currentSurah = "المؤمنون";
        else if (startPage >= 350 && startPage <= 358) currentSurah = "النور";
        else if (startPage >= 359 && startPage <= 366) currentSurah = "الفرقان";
        else if (startPage >= 367 && startPage <= 376) currentSurah = "الشعراء";
        else if (startPage >= 377 && startPage <= 384) currentSurah = "النمل";
        else if (startPage >= 385 && startPage <= 395) currentSurah = "القصص";
        else if (startPage >= 396 && startPage <= 403) currentSurah = "العنكبوت";
        else if (startPage >= 404 && startPage <= 410) currentSurah = "الروم";
        else if (startPage >= 411 && startPage <= 414) currentSurah = "لقمان";
        else if (startPage >= 415 && startPage <= 417) currentSurah = "السجدة";
        else if (startPage >= 418 && startPage <= 427) currentSurah = "الأحزاب";
        else if (startPage >= 428 && startPage <= 433) currentSurah = "سبأ";
        else if (startPage >= 434 && startPage <= 439) currentSurah = "فاطر";
        else if (startPage >= 440 && startPage <= 445) currentSurah = "يس";
        else if (startPage >= 446 && startPage <= 452) currentSurah = "الصافات";
        else if (startPage >= 453 && startPage <= 457) currentSurah = "ص";
        else if (startPage >= 458 && startPage <= 466) currentSurah = "الزمر";
        else if (startPage >= 467 && startPage <= 476) currentSurah = "غافر";
        else if (startPage >= 477 && startPage <= 482) currentSurah = "فصلت";
        else if (startPage >= 483 && startPage <= 488) currentSurah = "الشورى";
        else if (startPage >= 489 && startPage <= 495) currentSurah = "الزخرف";
        else if (startPage >= 496 && startPage <= 498) currentSurah = "الدخان";
        else if (startPage >= 499 && startPage <= 501) currentSurah = "الجاثية";
        else if (startPage >= 502 && startPage <= 506) currentSurah = "الأحقاف";
        else if (startPage >= 507 && startPage <= 510) currentSurah = "محمد";
        else if (startPage >= 511 && startPage <= 514) currentSurah = "الفتح";
        else if (startPage >= 515 && startPage <= 517) currentSurah = "الحجرات";
        else if (startPage >= 518 && startPage <= 519) currentSurah = "ق";
        else if (startPage >= 520 && startPage <= 522) currentSurah = "الذاريات";
        else if (startPage >= 523 && startPage <= 525) currentSurah = "الطور";
        else if (startPage >= 526 && startPage <= 528) currentSurah = "النجم";
        else if (startPage >= 528 && startPage <= 530) currentSurah = "القمر";
        else if (startPage >= 531 && startPage <= 533) currentSurah = "الرحمن";
        else if (startPage >= 534 && startPage <= 536) currentSurah = "الواقعة";
        else if (startPage >= 537 && startPage <= 541) currentSurah = "الحديد";
        else if (startPage >= 542 && startPage <= 544) currentSurah = "المجادلة";
        else if (startPage >= 545 && startPage <= 548) currentSurah = "الحشر";
        else if (startPage >= 549 && startPage <= 550) currentSurah = "الممتحنة";
        else if (startPage >= 551 && startPage <= 552) currentSurah = "الصف";
        else if (startPage >= 553 && startPage <= 553) currentSurah = "الجمعة";
        else if (startPage >= 554 && startPage <= 555) currentSurah = "المنافقون";
        else if (startPage >= 556 && startPage <= 557) currentSurah = "التغابن";
        else if (startPage >= 558 && startPage <= 559) currentSurah = "الطلاق";
        else if (startPage >= 560 && startPage <= 561) currentSurah = "التحريم";
        else if (startPage >= 562 && startPage <= 563) currentSurah = "الملك";
        else if (startPage >= 564 && startPage <= 565) currentSurah = "القلم";
        else if (startPage >= 566 && startPage <= 567) currentSurah = "الحاقة";
        else if (startPage >= 568 && startPage <= 569) currentSurah = "المعارج";
        else if (startPage >= 570 && startPage <= 571) currentSurah = "نوح";
        else if (startPage >= 572 && startPage <= 573) currentSurah = "الجن";
        else if (startPage >= 574 && startPage <= 574) currentSurah = "المزمل";
        else if (startPage >= 575 && startPage <= 576) currentSurah = "المدثر";
        else if (startPage >= 577 && startPage <= 577) currentSurah = "القيامة";
        else if (startPage >= 578 && startPage <= 579) currentSurah = "الإنسان";
        else if (startPage >= 580 && startPage <= 581) currentSurah = "المرسلات";
        else if (startPage >= 582 && startPage <= 582) currentSurah = "النبأ";
        else if (startPage >= 583 && startPage <= 584) currentSurah = "النازعات";
        else if (startPage >= 585 && startPage <= 585) currentSurah = "عبس";
        else if (startPage >= 586 && startPage <= 586) currentSurah = "التكوير";
        else if (startPage >= 587 && startPage <= 587) currentSurah = "الإنفطار";
        else if (startPage >= 587 && startPage <= 588) currentSurah = "المطففين";
        else if (startPage >= 589 && startPage <= 589) currentSurah = "الإنشقاق";
        else if (startPage >= 590 && startPage <= 590) currentSurah = "البروج";
        else if (startPage >= 591 && startPage <= 591) currentSurah = "الطارق";
        else if (startPage >= 591 && startPage <= 591) currentSurah = "الأعلى";
        else if (startPage >= 592 && startPage <= 592) currentSurah = "الغاشية";
        else if (startPage >= 593 && startPage <= 594) currentSurah = "الفجر";
        else if (startPage >= 594 && startPage <= 594) currentSurah = "البلد";
        else if (startPage >= 595 && startPage <= 595) currentSurah = "الشمس";
        else if (startPage >= 596 && startPage <= 596) currentSurah = "الليل";
        else if (startPage >= 597 && startPage <= 597) currentSurah = "الضحى";
        else if (startPage >= 597 && startPage <= 597) currentSurah = "الشرح";
        else if (startPage >= 598 && startPage <= 598) currentSurah = "التين";
        else if (startPage >= 599 && startPage <= 599) currentSurah = "العلق";
        else if (startPage >= 599 && startPage <= 599) currentSurah = "القدر";
        else if (startPage >= 600 && startPage <= 600) currentSurah = "البينة";
        else if (startPage >= 601 && startPage <= 601) currentSurah = "الزلزلة";
        else if (startPage >= 601 && startPage <= 601) currentSurah = "العاديات";
        else if (startPage >= 602 && startPage <= 602) currentSurah = "القارعة";
        else if (startPage >= 602 && startPage <= 602) currentSurah = "التكاثر";
        else if (startPage >= 603 && startPage <= 603) currentSurah = "العصر";
        else if (startPage >= 603 && startPage <= 603) currentSurah = "الهمزة";
        else if (startPage >= 603 && startPage <= 603) currentSurah = "الفيل";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "قريش";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "الماعون";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "الكوثر";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "الكافرون";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "النصر";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "المسد";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "الإخلاص";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "الفلق";
        else if (startPage >= 604 && startPage <= 604) currentSurah = "الناس";
        else currentSurah = "غير معروف";

        // Both texts are built by concatenation, and pagesText puts the approximate surah name on
        // a second line after the newline.
        dayText.setText("أنت في اليوم " + currentDay + " من " + duration);
        pagesText.setText("من الصفحة " + startPage + " إلى الصفحة " + endPage + "\n(تقريباً من سورة " + currentSurah + ")");
        
        // The maximum is the plan length and the progress the current day, so day 1 of 30 already
        // shows 1/30 filled and the last day shows the bar full.
        progressBar.setMax(duration);
        progressBar.setProgress(currentDay); // Use currentDay for progress
        
        // The label is replaced only once currentDay reaches duration; on earlier days this method
        // leaves the button's text as it is.
        if (currentDay >= duration) {
            actionButton.setText("تهانينا! لقد أتممت الختمة");
        }
    }
}
