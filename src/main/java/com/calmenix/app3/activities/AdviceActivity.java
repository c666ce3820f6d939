/*
 * Shows one randomly picked entry from a fixed list of texts, with a banner ad and a full-screen
 * interstitial ad for users who are not premium. onCreate and onResume both call loadAds. For
 * premium users, loadAds hides the banner and drops any held interstitial. Otherwise it shows and
 * loads the banner, and starts loading an interstitial only when none is held. Every back press,
 * including the toolbar's up arrow, goes through onBackPressed. It builds an UpdateTask and either
 * runs it at once or hands it to an AdCloseCallback while the interstitial is shown.
 * superOnBackPressed and its static wrapper keep a path to the base class's back behaviour, which
 * the override otherwise replaces.
 */
package com.calmenix.app3.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calmenix.app3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.button.MaterialButton;

import java.util.Random;

import ads.AdInitListener;
import ads.AdsUtils;
import callbacks.AdLoadListener;
import tasks.UpdateTask;
import utils.AppUtils;

public class AdviceActivity extends BaseActivity {

    public TextView adviceView;
    public MaterialButton firstButton;
    public MaterialButton secondButton;
    /**
     * Looked up again on every loadAds call rather than once in onCreate.
     */
    public AdView adView;
    /**
     * A null value means no ad is held. onBackPressed reads it to choose between showing an ad and
     * running the task at once. loadAds clears it for premium users and only requests a new one
     * while it is null.
     */
    public InterstitialAd interstitialAd;

    public static final int DEFAULT_VALUE = 0;

    /**
     * This is the pool for onCreate's random pick. It must hold at least one entry, because
     * Random.nextInt throws IllegalArgumentException on a bound of zero.
     */
    public final String[] adviceTexts = {
            "من أراد أن يُكلمه الله فليقرأ القرآن.",
            "داوم على الاستغفار، فإنه يفتح الأبواب المغلقة.",
            "القلوب لا تطمئن إلا بذكر الله.",
            "النية الطيبة تحول العادة إلى عبادة.",
            "أحب الأعمال إلى الله أدومها وإن قل.",
            "لا تحقرن من المعروف شيئاً ولو أن تلقى أخاك بوجه طلق.",
            "كل تسبيحة صدقة، وكل تحميدة صدقة، وكل تهليلة صدقة.",
            "الصلاة على النبي ﷺ تفرج الكروب وتزيل الهموم.",
            "تفكر ساعة خير من عبادة ستين سنة.",
            "من لزم الاستغفار جعل الله له من كل هم فرجاً.",
            "اتق الله حيثما كنت.",
            "صلة الرحم تزيد في العمر وتبارك في الرزق.",
            "من دل على خير فله مثل أجر فاعله.",
            "الكلمة الطيبة صدقة.",
            "إنما الأعمال بالنيات.",
            "احفظ الله يحفظك.",
            "الدال على الخير كفاعله.",
            "تبسمك في وجه أخيك صدقة.",
            "من حسن إسلام المرء تركه ما لا يعنيه.",
            "ما نقص مال من صدقة.",
            "خيركم من تعلم القرآن وعلمه.",
            "بر الوالدين من أعظم القربات.",
            "قل خيراً أو اصمت.",
            "من صمت نجا.",
            "إماطة الأذى عن الطريق صدقة.",
            "التائب من الذنب كمن لا ذنب له.",
            "حسن الخلق يذيب الخطايا كما تذيب الشمس الجليد.",
            "لا تغضب ولك الجنة.",
            "من قرأ سورة الكهف يوم الجمعة أضاء له من النور ما بين الجمعتين.",
            "أكثروا من الصلاة عليّ ليلة الجمعة ويوم الجمعة فإن صلاتكم معروضة عليّ.",
            "صيام ثلاثة أيام من كل شهر كصيام الدهر.",
            "ركعتا الفجر خير من الدنيا وما فيها.",
            "من قال سبحان الله وبحمده مائة مرة حطت خطاياه وإن كانت مثل زبد البحر.",
            "أفضل الذكر لا إله إلا الله.",
            "من عاد مريضاً لم يزل في خرفة الجنة حتى يرجع.",
            "لا يؤمن أحدكم حتى يحب لأخيه ما يحب لنفسه.",
            "المسلم من سلم المسلمون من لسانه ويده.",
            "الحياء شعبة من الإيمان.",
            "إن الله يحب إذا عمل أحدكم عملاً أن يتقنه.",
            "خير الناس أنفعهم للناس.",
            "من نفس عن مؤمن كربة من كرب الدنيا نفس الله عنه كربة من كرب يوم القيامة.",
            "عجباً لأمر المؤمن إن أمره كله خير.",
            "ما من عبد مسلم يدعو لأخيه بظهر الغيب إلا قال الملك ولك بمثل.",
            "الصبر ضياء.",
            "القرآن حجة لك أو عليك.",
            "من سلك طريقاً يلتمس فيه علماً سهل الله له به طريقاً إلى الجنة.",
            "إن الله لا ينظر إلى صوركم وأموالكم ولكن ينظر إلى قلوبكم وأعمالكم.",
            "أقرب ما يكون العبد من ربه وهو ساجد.",
            "السواك مطهرة للفم مرضاة للرب.",
            "من بنى مسجداً لله بنى الله له بيتاً في الجنة.",
            "الدنيا سجن المؤمن وجنة الكافر.",
            "لا يزال لسانك رطباً من ذكر الله.",
            "دعاء المرء المسلم لأخيه بظهر الغيب مستجاب.",
            "كل معروف صدقة.",
            "الصدقة تطفئ الخطيئة كما يطفئ الماء النار.",
            "من قرأ حرفاً من كتاب الله فله به حسنة والحسنة بعشر أمثالها.",
            "إذا مات ابن آدم انقطع عمله إلا من ثلاث: صدقة جارية، أو علم ينتفع به، أو ولد صالح يدعو له.",
            "صلاة في مسجدي هذا أفضل من ألف صلاة فيما سواه إلا المسجد الحرام.",
            "من قال رضيت بالله رباً وبالإسلام ديناً وبمحمد نبياً وجبت له الجنة.",
            "\u0627\u0644\u0637\u0651\u064f\u0647\u064f\u0648\u0631\u064f \u0634\u064e\u0637\u0652\u0631\u064f \u0627\u0644\u0625\u0650\u064a\u0645\u064e\u0627\u0646\u0650.",
            "من أصبح منكم آمناً في سربه، معافى في جسده، عنده قوت يومه، فكأنما حيزت له الدنيا.",
            "قل اللهم إني أسألك الهدى والتقى والعفاف والغنى.",
            "إن الله جميل يحب الجمال.",
            "لا يدخل الجنة من كان في قلبه مثقال ذرة من كبر.",
            "من غشنا فليس منا.",
            "سباب المسلم فسوق وقتاله كفر.",
            "بشر المشائين في الظلم إلى المساجد بالنور التام يوم القيامة.",
            "اتقوا النار ولو بشق تمرة.",
            "من ستر مسلماً ستره الله في الدنيا والآخرة.",
            "والله في عون العبد ما كان العبد في عون أخيه.",
            "أحب البلاد إلى الله مساجدها.",
            "أكثروا ذكر هادم اللذات: الموت.",
            "ما ملأ آدمي وعاءً شراً من بطنه.",
            "من أحب لقاء الله أحب الله لقاءه.",
            "صنائع المعروف تقي مصارع السوء.",
            "الراحمون يرحمهم الرحمن.",
            "ليس الشديد بالصرعة، إنما الشديد الذي يملك نفسه عند الغضب.",
            "إن قامت الساعة وفي يد أحدكم فسيلة فليغرسها.",
            "لا ضرر ولا ضرار.",
            "من كان يؤمن بالله واليوم الآخر فليكرم ضيفه.",
            "خياركم أحاسنكم أخلاقاً.",
            "يا عبادي إني حرمت الظلم على نفسي وجعلته بينكم محرماً فلا تظالموا.",
            "من يرد الله به خيراً يفقهه في الدين.",
            "سيد الاستغفار أن تقول: اللهم أنت ربي لا إله إلا أنت...",
            "لا يفرك مؤمن مؤمنة، إن كره منها خلقاً رضي منها آخر.",
            "من تواضع لله رفعه.",
            "الحكمة ضالة المؤمن فحيث وجدها فهو أحق بها.",
            "أعطوا الأجير أجره قبل أن يجف عرقه.",
            "يسروا ولا تعسروا وبشروا ولا تنفروا.",
            "من كظم غيظاً وهو قادر على أن ينفذه دعاه الله على رؤوس الخلائق يوم القيامة.",
            "إن الدين يسر.",
            "ألا أنبئكم بأكبر الكبائر؟ الإشراك بالله، وعقوق الوالدين...",
            "من صلى عليّ صلاة صلى الله عليه بها عشراً.",
            "المؤمن القوي خير وأحب إلى الله من المؤمن الضعيف."
    };

    // Performs the default back navigation for the given activity.
    public static void callSuperBackPressed(AdviceActivity activity) {
        // A static method cannot call super on another instance, so it goes through the private
        // helper, which can.
        activity.superOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        // One task object serves all three paths below. It is run at once for premium users,
        // handed to the close callback when an ad is shown, or run at once when no ad is held.
        UpdateTask finishRunnable = new UpdateTask(this, 11);

        // Premium is checked before interstitialAd, so a premium user is never shown an ad even if
        // one is still held.
        if (AppUtils.isPremium(this)) {
            finishRunnable.run();
            return;
        }

        if (interstitialAd != null) {
            // The callback is attached before show so it is already in place when the ad's
            // full-screen events start arriving.
            interstitialAd.setFullScreenContentCallback(new AdCloseCallback(finishRunnable, 0));
            interstitialAd.show(this);
        } else {
            // No ad ready, just run the runnable immediately
            finishRunnable.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Guarded because getSupportActionBar returns null when no action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        // loadAds only touches adView and interstitialAd, so it can run before the text view and
        // buttons are looked up.
        loadAds();

        adviceView = findViewById(R.id.adviceView);
        firstButton = findViewById(R.id.firstButton);
        secondButton = findViewById(R.id.secondButton);

        Random random = new Random();
        // For a length of n, nextInt yields 0 to n-1, so the index is always in range. With 5
        // entries, the result is one of 0 to 4. A new pick is made each time onCreate runs,
        // including when the activity is recreated.
        int randomIndex = random.nextInt(adviceTexts.length);
        adviceView.setText(adviceTexts[randomIndex]);

        // Both buttons use the same listener class. The second argument is the only thing that
        // sets them apart.
        firstButton.setOnClickListener(new AdviceButtonListener(this, 0));

        secondButton.setOnClickListener(new AdviceButtonListener(this, 1));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow is routed through onBackPressed so it gets the same premium check and
            // ad handling as the system back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs loadAds on every resume, so a premium change made while away takes effect on
        // return. On a first start this follows the call already made in onCreate.
        loadAds();
    }

    public void loadAds(){
        adView = findViewById(R.id.adView);
        // If the layout has no adView, nothing is loaded, not even the interstitial.
        if (adView != null) {
            if (AppUtils.isPremium(this)){
                adView.setVisibility(View.GONE);
                // Clearing the reference means a later non-premium loadAds will request a fresh
                // interstitial.
                interstitialAd = null;
                return;
            }
            adView.setVisibility(View.VISIBLE);

            // Initialize the Mobile Ads SDK
            MobileAds.initialize(this, new AdInitListener(1));

            // Create an ad request.
            AdRequest request = new AdRequest.Builder().build();

            // Start loading the ad in the background.
            adView.loadAd(request);

            // Requesting only while none is held keeps repeated resumes from starting a new load
            // each time. A held ad is kept until something replaces or clears it.
            if (interstitialAd == null && !AppUtils.isPremium(this)) {
                AdRequest interstitalRequest = AdsUtils.createAdRequest();
                InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", interstitalRequest,
                        new AdLoadListener(this, 1));
            }

        }

    }

    private void superOnBackPressed() {
        // Private, so code outside this class reaches the base back behaviour only through
        // callSuperBackPressed.
        super.onBackPressed();
    }
}
