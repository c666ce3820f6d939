package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.calmenix.app3.R;
import com.calmenix.app3.model.QuoteModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

import adapters.QuotesAdapter;
import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import listeners.PageChangeListener;
import utils.AppUtils;

/**
 * Pages through a fixed list of quotes with a ViewPager2 and shows a page counter. A banner and an
 * interstitial are shown unless AppUtils.isPremium reports the app as ad-free.
 */
public class QuotesActivity extends BaseActivity {

    public static final int START_INDEX = 0;

    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    /**
     * Final, so the same list lives for the whole activity. That is why it is cleared rather than
     * replaced before refilling.
     */
    public final ArrayList<QuoteModel> quotes = new ArrayList<>();
    public ViewPager2 pager;
    public TextView counterText;
    /**
     * Zero-based page index. It starts at the first page, which the counter displays as 1.
     */
    public int currentPage = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("اقتباسات عن الذكر");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loadBannerAd();

        pager = findViewById(R.id.pager);
        counterText = findViewById(R.id.counterText);

        // add quotes (use clear() in case onCreate called again)
        quotes.clear();
        // Insertion order is page order, and quotes.size() after the last add is the counter's
        // total.
        quotes.add(new QuoteModel("الذكر يطرد الشيطان ويقمعه ويكسره.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر هو باب الله الأعظم المفتوح بينه وبين عبده ما لم يغلقه العبد بغفلته.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("أفضل الذكر لا إله إلا الله.", "حديث نبوي"));
        quotes.add(new QuoteModel("إن بيوت الجنة تبنى بالذكر، إذا أمسك الذاكر عن الذكر، أمسكت الملائكة عن البناء.", "ابن تيمية"));
        quotes.add(new QuoteModel("الذكر يورث القلب حياة، كما يورث الماء البستان حياة.", "يحيى بن معاذ"));
        quotes.add(new QuoteModel("الذكر هو الغذاء الذي يتقوى به القلب والروح.", "الإمام الغزالي"));
        quotes.add(new QuoteModel("من لم يكن له من ذكر الله حظ، فليس له من الإيمان نصيب.", "الحسن البصري"));
        quotes.add(new QuoteModel("لا شيء أنجى من عذاب الله من ذكر الله.", "معاذ بن جبل"));
        quotes.add(new QuoteModel("الذكر نور للذاكر في الدنيا، ونور له في قبره، ونور له في معاده.", "ابن عطاء الله السكندري"));
        quotes.add(new QuoteModel("القلب يصدأ كما يصدأ الحديد، وجلاؤه ذكر الله.", "عبد الله بن عمر"));
        quotes.add(new QuoteModel("مثل الذي يذكر ربه والذي لا يذكر ربه مثل الحي والميت.", "حديث نبوي"));
        quotes.add(new QuoteModel("الذكر للقلب مثل الماء للسمك، فكيف يكون حال السمك إذا فارق الماء؟", "ابن تيمية"));
        quotes.add(new QuoteModel("إن في القلب قسوة لا يذيبها إلا ذكر الله تعالى.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذاكرون هم أهل السبق.", "حديث نبوي"));
        quotes.add(new QuoteModel("ذكر الله عند أمره ونهيه خير من ذكر باللسان.", "عمر بن الخطاب"));
        quotes.add(new QuoteModel("الذكر يفتح أبواب المعرفة بالله.", "الإمام الجنيد"));
        quotes.add(new QuoteModel("الذاكر لله حي وإن حبست منه الأعضاء، والغافل عن الله ميت وإن تحرك بين الأحياء.", "يحيى بن معاذ"));
        quotes.add(new QuoteModel("الذكر يزيل الهم والغم عن القلب.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("من أكثر من ذكر الله أحبه الله.", "ذو النون المصري"));
        quotes.add(new QuoteModel("الذكر شفاء لأسقام القلوب.", "ابن عطاء الله السكندري"));
        quotes.add(new QuoteModel("سبحان الله وبحمده عدد خلقه، ورضا نفسه، وزنة عرشه، ومداد كلماته.", "حديث نبوي"));
        quotes.add(new QuoteModel("الذكر يورث المحبة التي هي روح الإسلام.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الاشتغال بالذكر سبب لعطاء الله.", "أبو سليمان الداراني"));
        quotes.add(new QuoteModel("الذكر رأس الشكر، فما شكر الله من لم يذكره.", "الحسن البصري"));
        quotes.add(new QuoteModel("ما من ساعة تمر بابن آدم لا يذكر الله فيها إلا تحسر عليها يوم القيامة.", "معاذ بن جبل"));
        quotes.add(new QuoteModel("الذكر يسهل الصعب، وييسر العسير، ويخفف المشاق.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر جنة الدنيا.", "ابن تيمية"));
        quotes.add(new QuoteModel("من علامات موت القلب عدم الحزن على ما فاتك من الطاعات، وترك الندم على ما فعلته من الزلات.", "ابن عطاء الله السكندري"));
        quotes.add(new QuoteModel("الذكر يطهر اللسان من اللغو والكذب والغيبة والنميمة.", "الإمام النووي"));
        quotes.add(new QuoteModel("أحب الكلام إلى الله أربع: سبحان الله، والحمد لله، ولا إله إلا الله، والله أكبر.", "حديث نبوي"));
        quotes.add(new QuoteModel("الذكر قوت قلوب العارفين.", "يحيى بن معاذ"));
        quotes.add(new QuoteModel("الذكر يجمع المتفرق، ويفرق المجتمع، ويقرب البعيد، ويبعد القريب.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر يورث المراقبة حتى يدخل العبد في باب الإحسان.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر يذهب عن القلب مخاوفه كلها ويؤمنه.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر يعطي الذاكر قوة، حتى إنه ليفعل مع الذكر ما لم يظن فعله بدونه.", "ابن تيمية"));
        quotes.add(new QuoteModel("الذكر هو منزلة القوم الكبرى التي منها يتزودون، وفيها يتجرون، وإليها يرجعون.", "الإمام الجنيد"));
        quotes.add(new QuoteModel("الذكر سيف المريدين، به يقاتلون أعداءهم، وبه يدفعون الآفات التي تقصدهم.", "يحيى بن معاذ"));
        quotes.add(new QuoteModel("الذكر يفتح لك أبواب الفهم عن الله.", "ابن عطاء الله السكندري"));
        quotes.add(new QuoteModel("الذكر يورث الأنس بالله عز وجل.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("من لزم الاستغفار جعل الله له من كل ضيق مخرجًا.", "حديث نبوي"));
        quotes.add(new QuoteModel("ما استجلبت النعم بمثل ذكر الله.", "سفيان الثوري"));
        quotes.add(new QuoteModel("الذكر عماد الإيمان وروح الأعمال.", "الفضيل بن عياض"));
        quotes.add(new QuoteModel("إذا أردت أن يلين قلبك فأكثِر من ذكر الله.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر هو الحصن الحصين من كل شر.", "ابن تيمية"));
        quotes.add(new QuoteModel("القلوب إذا أظلمت لم ينورها إلا ذكر الله.", "الحسن البصري"));
        quotes.add(new QuoteModel("أعظم ذكر لله ما وافق القلب اللسان.", "ابن عطاء الله السكندري"));
        quotes.add(new QuoteModel("الذكر طمأنينة للنفس وسكينة للقلب.", "الإمام النووي"));
        quotes.add(new QuoteModel("الذكر مفتاح لكل خير، وباب لكل بر.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر يربط القلب بالله في كل حين.", "ابن تيمية"));
        quotes.add(new QuoteModel("الذكر أنيس العابدين، وسلوى المتقين.", "أبو حامد الغزالي"));
        quotes.add(new QuoteModel("من أكثر الذكر هان عليه البلاء.", "ابن الجوزي"));
        quotes.add(new QuoteModel("لا سعادة إلا بذكر الله.", "الإمام الجنيد"));
        quotes.add(new QuoteModel("الذكر حياة الأرواح، وغذاء القلوب.", "ابن القيم الجوزية"));
        quotes.add(new QuoteModel("الذكر يرفعك عند الله درجات.", "حديث نبوي"));
        quotes.add(new QuoteModel("الذكر يجعل العبد في معية ربه.", "الإمام النووي"));
        quotes.add(new QuoteModel("الذكر مفتاح رضا الله.", "الحسن البصري"));
        quotes.add(new QuoteModel("إذا أردت القرب من الله فألزم ذكره.", "ابن تيمية"));
        quotes.add(new QuoteModel("من كان لله \u0630\u0627\u0643\u0631\u0627\u064b\u060c كان الله له \u0630\u0627\u0643\u0631\u0627\u064b.", "حديث نبوي"));

        quotes.add(new QuoteModel("فاصبر وصابر...", "القرآن الكريم"));
        quotes.add(new QuoteModel("واستعن بصبرٍ وصلاة، وإنّ الله مع الصابرين.", "القرآن الكريم"));
        quotes.add(new QuoteModel(
                "\u0648\u0627\u0644\u0630\u064a\u0646 \u0635\u0628\u0631\u0648\u0627\u0652 \u0627\u0628\u0652\u062a\u063a\u0670\u0653\u0648\u0627\u0652 \u0648\u064e\u062c\u06e1\u0647\u064e \u0631\u064e\u0628\u0650\u0651\u0647\u0650\u0645\u06e1 \u0644\u0623\u064f\u0648\u0652\u0644\u0670\u0653 \u0626\u0650\u0643\u064e \u0633\u064e\u0648\u06e1\u0641\u064e \u0646\u064f\u0624\u062a\u0650\u064a\u0647\u0650\u0645\u06e1 \u0623\u064e\u062c\u06e1\u0631\u064b\u0627 \u0639\u064e\u0638\u0650\u064a\u0645\u064b\u0627", "القرآن الكريم"));
        quotes.add(new QuoteModel(
                "\u0625\u0650\u0646\u064e\u0651\u0645\u064e\u0627 \u064a\u064f\u0648\u064e\u0641\u064e\u0651\u0649 \u0627\u0644\u0635\u064e\u0651\u0627\u0628\u0650\u0631\u064f\u0648\u0646\u064e \u0623\u064e\u062c\u0652\u0631\u064e\u0647\u064f\u0645 \u0628\u0650\u063a\u064e\u064a\u0652\u0631\u0650 \u062d\u0650\u0633\u064e\u0627\u0628\u064d", "القرآن الكريم"));

        quotes.add(new QuoteModel("والله يحب الصابرين.", "القرآن الكريم"));

        quotes.add(new QuoteModel("\u0627\u0644\u0635\u0628\u0631 \u0634\u062c\u0631\u0629 \u062c\u0630\u0648\u0631\u0647\u0627 \u0645\u064f\u0631\u064e\u0651\u0629 \u0648\u062b\u0645\u0627\u0631\u0647\u0627 \u0634\u0647\u064a\u0629.", "قول مأثور عربي"));
        quotes.add(new QuoteModel("الصبر مفتاح الفرج.", "قول مأثور"));
        quotes.add(new QuoteModel("اصبر فبعد الصبر تيسير.", "قول مأثور"));
        quotes.add(new QuoteModel("من تأنى أدرك ما تمنى.", "قول مأثور"));
        quotes.add(new QuoteModel("اصبر وصابر ولا تحزن إن الله معك.", "حديث نبوي"));
        quotes.add(new QuoteModel("الثقة بالله أزكى أمل، والتوكل عليه أوفى عمل.", "مصطفى صادق الرافعي"));
        quotes.add(new QuoteModel("اعقلها وتوكل.", "حديث نبوي عن التوكل"));
        quotes.add(new QuoteModel("ومن يتوكل على الله فهو حسبه.", "القرآن الكريم (الطلاق:3)"));
        quotes.add(new QuoteModel("إنما الراحة في الصبر والتوكل.", "قول مأثور"));
        quotes.add(new QuoteModel("ليس الشديد بالصرعة، إنما الشديد الذي يملك نفسه عند الغضب.", "حديث نبوي"));
        quotes.add(new QuoteModel("ما جمع شيء إلى شيء أفضل من حلم إلى علم.", "حديث نبوي"));
        quotes.add(new QuoteModel("إنما الصبر عند الصدمة الأولى.", "حديث نبوي"));
        quotes.add(new QuoteModel("الهوى عبودية، والصبر حرية.", "الإمام الغزالي"));
        quotes.add(new QuoteModel("ليس الصبر أن تنتظر، بل أن تحافظ على هدوء أعصابك.", "الإمام علي"));
        quotes.add(new QuoteModel("كلما اشتد بلاء المؤمن اشتدت فاقته لله.", "د. طارق طلال عنقاوي"));
        quotes.add(new QuoteModel("فلله تلك الدموع… وما نهايته رحمة.", "د. طارق طلال عنقاوي"));

        // set up adapter
        QuotesAdapter adapter = new QuotesAdapter(4);
        // This assigns the same list instance, not a copy, so the adapter sees any later change to
        // quotes.
        adapter.items = quotes;
        adapter.context = this;
        pager.setAdapter(adapter);

        // Listen for page changes
        pager.registerOnPageChangeCallback(new PageChangeListener(this));

        // The pager starts on page index 0, which the counter shows 1-based. With the quotes
        // listed above the first text is "1 / 79".
        counterText.setText("1 / " + quotes.size());
    }

    // Handle Home button in toolbar (back arrow)
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Returning true consumes the home click so the superclass does not handle it as well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first start loadBannerAd runs twice.
        // After that it runs on every return to the foreground, which re-checks the ad-free flag
        // each time and shows or hides the banner to match.
        loadBannerAd();
    }

    public final void loadInterstitialAd() {
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdsUtils.createAdRequest(),
                new AdLoadListener(this, 6));
    }

    public final void loadBannerAd() {
        // The view is looked up again on each call instead of being cached from onCreate.
        bannerAdView = findViewById(R.id.adView);
        // Without an adView in the layout, no banner or interstitial is requested, and
        // interstitialAd is left as it was.
        if (bannerAdView == null) {
            return;
        }

        if (AppUtils.isPremium(this)) {
            bannerAdView.setVisibility(View.GONE);
            // Drops any interstitial loaded earlier in this activity, so one loaded before the app
            // became ad-free is not kept.
            interstitialAd = null;
            return; // Exit before initializing or loading ads
        } else {
            // Show and load the banner ad
            bannerAdView.setVisibility(View.VISIBLE);

            // Initialization is requested on every call, and the banner request below is issued
            // right away without waiting for the init listener.
            MobileAds.initialize(this, new AdInitListener(20));
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAdView.loadAd(adRequest);
            // Because loadBannerAd runs on each resume, a new interstitial request is made on each
            // resume too, and only when not ad-free.
            loadInterstitialAd();
        }

    }
}
