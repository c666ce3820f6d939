/*
 * Runs a timed four-choice quiz screen. onCreate reads the DIFFICULTY extra, fills questions with
 * one of three hard-coded sets of twenty, shuffles them and shows the first one. showNextQuestion
 * puts the question at currentIndex on the four buttons and starts a twenty-second QuestionTimer.
 * A tap goes through onClick to checkAnswer, which disables the buttons, colours the chosen and
 * correct ones, and posts a NextQuestionTask two seconds later. Once currentIndex reaches the end,
 * a final NextQuestionTask runs, either directly or through an interstitial ad's callback. The
 * helper objects are handed the activity itself, whose public fields hold the quiz state.
 */
package com.calmenix.app3.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.calmenix.app3.R;
import com.calmenix.app3.model.QuestionModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import ads.AdInitListener;
import callbacks.AdLoadListener;
import utils.AppUtils;

/**
 * Serves as the one click listener for all four option buttons; onClick tells them apart by their
 * position in optionButtons.
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public TextView questionCounter;
    public TextView questionText;
    public TextView timerText;
    /**
     * Its max is reset to 20 for each question, so progress counts whole seconds left rather than
     * milliseconds.
     */
    public ProgressBar timerProgress;

    public Button optionButtonA;
    public Button optionButtonB;
    public Button optionButtonC;
    public Button optionButtonD;

    /**
     * Kept in the fixed order A, B, C, D. A button's index here is the option index compared with
     * getCorrectAnswerIndex, so reordering this list would pair buttons with the wrong answers.
     */
    public ArrayList<Button> optionButtons;
    /**
     * Holds one difficulty's twenty questions in shuffled order and is filled only in onCreate.
     */
    public ArrayList<QuestionModel> questions = new ArrayList<>();
    /**
     * Zero-based position of the question on screen. showNextQuestion treats any value at or past
     * questions.size() as the end of the quiz.
     */
    public int currentIndex = 0;
    /**
     * Incremented only in checkAnswer, once for each question answered correctly.
     */
    public int correctCount = 0;

    public CountDownTimer countDownTimer;
    /**
     * Set to 20000 each time a question is shown; updateTimerDisplay turns it into whole seconds.
     */
    public long timeLeftMillis;

    public AdView bannerAd;
    /**
     * Used only when non-null; loadAds sets it to null for premium users.
     */
    public InterstitialAd interstitialAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        // The action bar calls are guarded because getSupportActionBar can return null if no bar
        // was installed.
        setSupportActionBar(findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("اختبر معلوماتك");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        loadAds();

        questionCounter = findViewById(R.id.quiz_question_counter);
        questionText    = findViewById(R.id.quiz_question_text);
        timerText       = findViewById(R.id.quiz_timer_text);
        timerProgress   = findViewById(R.id.quiz_timer_progress);

        optionButtonA = findViewById(R.id.quiz_option_a);
        optionButtonB = findViewById(R.id.quiz_option_b);
        optionButtonC = findViewById(R.id.quiz_option_c);
        optionButtonD = findViewById(R.id.quiz_option_d);

        optionButtons = new ArrayList<>(Arrays.asList(
                optionButtonA, optionButtonB, optionButtonC, optionButtonD));

        // All four buttons share this activity as listener, so onClick receives the tapped button
        // itself and looks up its index.
        for (Button btn : optionButtons) {
            btn.setOnClickListener(this);
        }

        // The key must match what the launching screen puts in the intent. Only "easy", "medium"
        // and "hard" have their own question sets.
        String difficulty = getIntent().getStringExtra("DIFFICULTY");
        if (difficulty == null) difficulty = "easy";

        // Any unrecognised difficulty falls back to the easy set
        switch (difficulty) {
            case "easy":
            default:
                // The last argument is the zero-based index of the right option: 2 marks the third
                // of four choices. Later only the question list is shuffled, never an option list,
                // so these indices stay valid.
                questions.add(new QuestionModel("كم عدد أركان الإسلام؟",
                        Arrays.asList("ثلاثة", "أربعة", "خمسة", "ستة"), 2));
                questions.add(new QuestionModel("ما هي السورة التي تسمى بقلب القرآن؟",
                        Arrays.asList("الفاتحة", "البقرة", "يس", "الملك"), 2));
                questions.add(new QuestionModel("من هو خاتم الأنبياء والمرسلين؟",
                        Arrays.asList("عيسى", "موسى", "إبراهيم", "محمد ﷺ"), 3));
                questions.add(new QuestionModel("في أي شهر يصوم المسلمون؟",
                        Arrays.asList("شعبان", "رمضان", "شوال", "رجب"), 1));
                questions.add(new QuestionModel("ما هو اسم الغار الذي كان يتعبد فيه النبي ﷺ ونزل فيه الوحي؟",
                        Arrays.asList("ثور", "حراء", "أحد", "بدر"), 1));
                questions.add(new QuestionModel("ما هي قبلة المسلمين في صلاتهم؟",
                        Arrays.asList("بيت المقدس", "المسجد النبوي", "الكعبة المشرفة", "جبل الطور"), 2));
                questions.add(new QuestionModel("ما هو الكتاب المقدس في الإسلام؟",
                        Arrays.asList("التوراة", "الإنجيل", "الزبور", "القرآن الكريم"), 3));
                questions.add(new QuestionModel("من هو أول الأنبياء؟",
                        Arrays.asList("نوح", "آدم", "إدريس", "إبراهيم"), 1));
                questions.add(new QuestionModel("كم مرة يصلي المسلمون في اليوم؟",
                        Arrays.asList("ثلاث مرات", "أربع مرات", "خمس مرات", "ست مرات"), 2));
                questions.add(new QuestionModel("ما هو اسم والد النبي محمد ﷺ؟",
                        Arrays.asList("عبد المطلب", "أبو طالب", "عبد الله", "حمزة"), 2));
                questions.add(new QuestionModel("ما هي المدينة التي هاجر إليها النبي ﷺ؟",
                        Arrays.asList("الطائف", "يثرب (المدينة)", "الشام", "اليمن"), 1));
                questions.add(new QuestionModel("من هو أول الخلفاء الراشدين؟",
                        Arrays.asList("عمر بن الخطاب", "أبو بكر الصديق", "علي بن أبي طالب", "عثمان بن عفان"), 1));
                questions.add(new QuestionModel("ما هو اسم الملاك الموكل بالوحي؟",
                        Arrays.asList("ميكائيل", "إسرافيل", "جبريل", "رضوان"), 2));
                questions.add(new QuestionModel("ما هو العيد الذي يأتي بعد شهر رمضان؟",
                        Arrays.asList("عيد الأضحى", "عيد الفطر", "عيد الأم", "عيد العمال"), 1));
                questions.add(new QuestionModel("ما هو الركن الخامس من أركان الإسلام؟",
                        Arrays.asList("الصلاة", "الزكاة", "الصوم", "حج البيت"), 3));
                questions.add(new QuestionModel("ما هي الصلاة التي ليس فيها ركوع أو سجود؟",
                        Arrays.asList("صلاة العيد", "صلاة الاستسقاء", "صلاة الجنازة", "صلاة الكسوف"), 2));
                questions.add(new QuestionModel("في أي مدينة وُلد النبي محمد ﷺ؟",
                        Arrays.asList("المدينة", "مكة", "القدس", "الطائف"), 1));
                questions.add(new QuestionModel("ما هو اسم أم النبي محمد ﷺ؟",
                        Arrays.asList("حليمة", "فاطمة", "خديجة", "آمنة"), 3));
                questions.add(new QuestionModel("ماذا يسمى الحج الأصغر؟",
                        Arrays.asList("الطواف", "السعي", "العمرة", "الوقوف بعرفة"), 2));
                questions.add(new QuestionModel("ما هو الدعاء الذي يقال عند رؤية الهلال؟",
                        Arrays.asList("دعاء السفر", "دعاء النوم", "دعاء رؤية الهلال", "دعاء المطر"), 2));

                // Each branch shuffles and then starts the first question itself, so every path
                // through the switch ends by calling showNextQuestion.
                Collections.shuffle(questions); // خلط الأسئلة
                showNextQuestion();
                break;
            case "medium":
                questions.add(new QuestionModel("من هو الصحابي الذي تستحي منه الملائكة؟",
                        Arrays.asList("أبو بكر الصديق", "عمر بن الخطاب", "عثمان بن عفان", "علي بن أبي طالب"), 2));
                questions.add(new QuestionModel("ما هي أول صلاة جهرية صلى بها النبي ﷺ؟",
                        Arrays.asList("الفجر", "الظهر", "العصر", "المغرب"), 2));
                questions.add(new QuestionModel("من هو النبي الذي ابتلعه الحوت؟",
                        Arrays.asList("موسى", "يونس", "عيسى", "إبراهيم"), 1));
                questions.add(new QuestionModel("ما هي أطول سورة في القرآن الكريم؟",
                        Arrays.asList("آل عمران", "البقرة", "النساء", "المائدة"), 1));
                questions.add(new QuestionModel("من هو الصحابي الملقب بـ \"سيف الله المسلول\"؟",
                        Arrays.asList("علي بن أبي طالب", "عمر بن الخطاب", "حمزة بن عبد المطلب", "خالد بن الوليد"), 3));
                questions.add(new QuestionModel("من هي أول زوجات النبي محمد ﷺ؟",
                        Arrays.asList("عائشة", "حفصة", "خديجة", "زينب"), 2));
                questions.add(new QuestionModel("من هو أول مؤذن في الإسلام؟",
                        Arrays.asList("عبد الله بن مسعود", "بلال بن رباح", "زيد بن حارثة", "أبو ذر الغفاري"), 1));
                questions.add(new QuestionModel("في أي عام هجري كانت غزوة الخندق (الأحزاب)؟",
                        Arrays.asList("2 هـ", "3 هـ", "5 هـ", "8 هـ"), 2));
                questions.add(new QuestionModel("من هو النبي الذي كلمه الله عند جبل الطور؟",
                        Arrays.asList("إبراهيم", "موسى", "عيسى", "داود"), 1));
                questions.add(new QuestionModel("ما هي السورة التي تُقرأ كل جمعة وتُنير لصاحبها ما بين الجمعتين؟",
                        Arrays.asList("يس", "الملك", "الواقعة", "الكهف"), 3));
                questions.add(new QuestionModel("من هو النبي الذي كان يستطيع تفسير الأحلام؟",
                        Arrays.asList("يعقوب", "إسحاق", "يوسف", "سليمان"), 2));
                questions.add(new QuestionModel("كم كان عمر النبي محمد ﷺ عندما نزل عليه الوحي؟",
                        Arrays.asList("30 سنة", "40 سنة", "50 سنة", "60 سنة"), 1));
                questions.add(new QuestionModel("ما اسم المعركة التي انتصر فيها المسلمون وهم قلة على المشركين؟",
                        Arrays.asList("أحد", "بدر", "الخندق", "حنين"), 1));
                questions.add(new QuestionModel("من هو النبي الذي بنى الكعبة مع ابنه؟",
                        Arrays.asList("آدم", "نوح", "إبراهيم", "موسى"), 2));
                questions.add(new QuestionModel("ما هو اسم والدة السيدة مريم العذراء؟",
                        Arrays.asList("حواء", "سارة", "حنة", "هاجر"), 2));
                questions.add(new QuestionModel("من هو الصحابي الملقب بـ \"ذي النورين\"؟",
                        Arrays.asList("أبو بكر", "عمر", "عثمان", "علي"), 2));
                questions.add(new QuestionModel("ما هي الصلاة الوسطى التي ذكرت في القرآن؟",
                        Arrays.asList("الفجر", "الظهر", "العصر", "المغرب"), 2));
                questions.add(new QuestionModel("من هو النبي الذي ألان الله له الحديد؟",
                        Arrays.asList("سليمان", "داود", "يوسف", "موسى"), 1));
                questions.add(new QuestionModel("كم عدد أبواب الجنة؟",
                        Arrays.asList("سبعة", "ثمانية", "تسعة", "عشرة"), 1));
                questions.add(new QuestionModel("ما هو اسم ناقة النبي محمد ﷺ؟",
                        Arrays.asList("الجدعاء", "العضباء", "القصواء", "الشقراء"), 2));

                Collections.shuffle(questions); // خلط الأسئلة
                showNextQuestion();
                break;
            case "hard":
                questions.add(
                        new QuestionModel("كم عدد آيات سورة البقرة؟",
                                Arrays.asList("280", "286", "290", "300"), 1));
                questions.add(
                        new QuestionModel("من هو أول من رمى بسهم في سبيل الله؟",
                                Arrays.asList("الزبير بن العوام", "سعد بن أبي وقاص", "طلحة بن عبيد الله", "أبو عبيدة بن الجراح"), 1));
                questions.add(
                        new QuestionModel("ما هي السورة التي لا تبدأ بالبسملة؟",
                                Arrays.asList("الأنفال", "التوبة", "يونس", "هود"), 1));
                questions.add(
                        new QuestionModel("من هي المرأة الوحيدة التي ذُكر اسمها صراحة في القرآن؟",
                                Arrays.asList("خديجة", "عائشة", "فاطمة", "مريم"), 3));
                questions.add(
                        new QuestionModel("في أي عام كانت حجة الوداع؟",
                                Arrays.asList("8 هـ", "9 هـ", "10 هـ", "11 هـ"), 2));
                questions.add(
                        new QuestionModel("من هو الصحابي الوحيد الذي ذُكر اسمه صراحة في القرآن؟",
                                Arrays.asList("أبو بكر الصديق", "عمر بن الخطاب", "زيد بن حارثة", "سلمان الفارسي"), 2));
                questions.add(
                        new QuestionModel("ما هي السورة التي تسمى \"عروس القرآن\"؟",
                                Arrays.asList("يس", "الرحمن", "الملك", "الواقعة"), 1));
                questions.add(
                        new QuestionModel("كم عدد الأنبياء والرسل المذكورين في القرآن الكريم؟",
                                Arrays.asList("20", "25", "30", "35"), 1));
                questions.add(
                        new QuestionModel("من هو قائد المسلمين في معركة اليرموك؟",
                                Arrays.asList("عمرو بن العاص", "سعد بن أبي وقاص", "أبو عبيدة بن الجراح", "خالد بن الوليد"), 3));
                questions.add(
                        new QuestionModel("ما هو اسم خازن الجنة؟",
                                Arrays.asList("مالك", "رضوان", "جبريل", "ميكائيل"), 1));
                questions.add(
                        new QuestionModel("ما هي السورة التي ذكرت فيها غزوة بدر؟",
                                Arrays.asList("البقرة", "آل عمران", "الأنفال", "التوبة"), 2));
                questions.add(
                        new QuestionModel("من هي أول شهيدة في الإسلام؟",
                                Arrays.asList("نسيبة بنت كعب", "أسماء بنت أبي بكر", "سمية بنت خياط", "فاطمة الزهراء"), 2));
                questions.add(
                        new QuestionModel("من هو النبي الذي كانت معجزته إحياء الموتى بإذن الله؟",
                                Arrays.asList("موسى", "إبراهيم", "عيسى", "سليمان"), 2));
                questions.add(
                        new QuestionModel("ما هو اسم ملك الحبشة الذي آمن بالنبي ﷺ؟",
                                Arrays.asList("هرقل", "كسرى", "المقوقس", "النجاشي"), 3));
                questions.add(
                        new QuestionModel("ما هي السورة التي نزلت كاملة دفعة واحدة؟",
                                Arrays.asList("الفاتحة", "الإخلاص", "الكوثر", "الأنعام"), 3));
                questions.add(
                        new QuestionModel("من هو الصحابي الذي اهتز لموته عرش الرحمن؟",
                                Arrays.asList("حمزة بن عبد المطلب", "جعفر بن أبي طالب", "سعد بن معاذ", "مصعب بن عمير"), 2));
                questions.add(
                        new QuestionModel("ما هي أطول كلمة في القرآن الكريم؟",
                                Arrays.asList("فَسَيَكْفِيكَهُمُ", "أَنُلْزِمُكُمُوهَا",
                                        "\u0644\u064e\u064a\u064e\u0633\u0652\u062a\u064e\u062e\u0652\u0644\u0650\u0641\u064e\u0646\u064e\u0651\u0647\u064f\u0645\u0652",
                                        "فَأَسْقَيْنَاكُمُوهُ"), 3));
                questions.add(
                        new QuestionModel("من هو النبي الذي كان أبوه يصنع الأصنام؟",
                                Arrays.asList("نوح", "إبراهيم", "موسى", "لوط"), 1));
                questions.add(
                        new QuestionModel("ما هي الغزوة التي شاركت فيها الملائكة وقاتلت مع المسلمين؟",
                                Arrays.asList("أحد", "الخندق", "بدر", "حنين"), 2));
                questions.add(
                        new QuestionModel("ما هو اسم خازن النار؟",
                                Arrays.asList("رضوان", "جبريل", "مالك", "إسرافيل"), 2));

                Collections.shuffle(questions); // خلط الأسئلة
                showNextQuestion();
                break;

        }

    }

    public final void showNextQuestion() {
        // Cancelling first keeps an earlier QuestionTimer from running on into the next question
        // or the end of the quiz.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // With twenty questions, indices 0 to 19 show a question and index 20 takes the else
        // branch.
        if (currentIndex < questions.size()) {
            for (Button btn : optionButtons) {
                // One drawable each, so one button's pressed state doesn't show on the others.
                btn.setBackground(AppCompatResources.getDrawable(QuizActivity.this, R.drawable.button_option));
            }
            QuestionModel question = questions.get(currentIndex);
            // The counter is one-based, so currentIndex 2 of 20 shows the question number as 3 /
            // 20.
            questionCounter.setText("السؤال " + (currentIndex + 1) + " / " + questions.size());
            questionText.setText(question.getQuestion());

            // Sets one label per button, so each question needs at least four options; a shorter
            // option list would throw IndexOutOfBoundsException.
            for (int i = 0; i < optionButtons.size(); i++) {
                optionButtons.get(i).setText(question.getOptions().get(i));
            }

            // Every question restarts from a full 20 seconds, which matches the progress bar's max
            // of 20 counted in seconds.
            timeLeftMillis = 20000;
            timerProgress.setMax(20);
            // start returns the same timer, so countDownTimer keeps a reference that later calls
            // can cancel.
            countDownTimer = new QuestionTimer(this, timeLeftMillis, 0).start();
        } else {
            // End of the quiz. This task runs right away for premium users or when no interstitial
            // is loaded. Otherwise it is handed to AdCloseCallback, which is registered on the ad
            // before show is called.
            NextQuestionTask nextQuestionTask = new NextQuestionTask(this, 0);
            if (AppUtils.isPremium(this)) {
                nextQuestionTask.run();
                return;
            }
            if (interstitialAd != null) {
                // The callback is attached before show so it is already in place when the ad's
                // full-screen events begin.
                interstitialAd.setFullScreenContentCallback(new AdCloseCallback(nextQuestionTask, 1));
                interstitialAd.show(QuizActivity.this);
            } else {
                nextQuestionTask.run();
            }
        }
    }

    public final void checkAnswer(int selectedOptionIndex) {
        // Android does not deliver clicks to disabled buttons, so a second tap during the
        // two-second pause cannot call checkAnswer again for the same question.
        for (Button btn : optionButtons) {
            btn.setEnabled(false);
        }

        int correctAnswer = questions.get(currentIndex).getCorrectAnswerIndex();

        // Each getDrawable call returns its own drawable, so the two painted buttons do not share
        // state.
        Drawable correctAnswerDrawable = AppCompatResources.getDrawable(QuizActivity.this, R.drawable.button_option_correct);
        Drawable wrongAnswerDrawable = AppCompatResources.getDrawable(QuizActivity.this, R.drawable.button_option_wrong);

        // Example: the correct index is 2 and button B (index 1) is tapped, so B is painted wrong
        // and C correct. A tap on C paints only C and adds one to correctCount. An index of -1
        // matches no button, so only the correct one is painted.
        if (selectedOptionIndex == correctAnswer) {
            // إذا كانت الإجابة صحيحة
            correctCount++;
            optionButtons.get(selectedOptionIndex).setBackground(correctAnswerDrawable);
        } else {
            // إذا كانت الإجابة خاطئة
            if (selectedOptionIndex != -1) {
                // إذا تم اختيار إجابة خاطئة
                optionButtons.get(selectedOptionIndex).setBackground(wrongAnswerDrawable);
            }
            // The right answer is revealed whether the player picked a wrong option or none at
            // all.
            optionButtons.get(correctAnswer).setBackground(correctAnswerDrawable);
        }

// الانتظار 2 ثانية قبل إظهار السؤال التالي
        new android.os.Handler().postDelayed(
                new NextQuestionTask(QuizActivity.this, 1),
                2000
        );
    }

    @Override
    public void onClick(View v) {
        // Stopping the timer before the answer is checked means it stops ticking while the answer
        // is on screen.
        countDownTimer.cancel();
        // View does not override equals, so indexOf matches the tapped button by identity; buttons
        // A to D give 0 to 3.
        int selectedOptionIndex = optionButtons.indexOf(v);
        checkAnswer(selectedOptionIndex);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. This way the
        // banner's visibility and the interstitial follow the current isPremium result when the
        // user returns.
        loadAds();
    }

    @Override
    public final void onDestroy() {
        // A CountDownTimer keeps posting ticks after the activity is gone unless it is cancelled,
        // so it is stopped before super.onDestroy.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in onCreate with setDisplayHomeAsUpEnabled(true), acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void updateTimerDisplay(QuizActivity quizActivity) {
        // Integer division drops the fraction: 12,750 ms left gives 12, shown as 00:12 with
        // progress 12 of 20. The fixed 00 minute part fits the 20-second limit.
        int seconds = (int) (quizActivity.timeLeftMillis / 1000);
        String timeFormatted = String.format(Locale.getDefault(), "00:%02d", seconds);
        quizActivity.timerText.setText(timeFormatted);
        quizActivity.timerProgress.setProgress(seconds);
    }

    public final void loadAds() {
        bannerAd = findViewById(R.id.adView_banner);
        // If the layout has no banner view, the method returns before any ad work and leaves
        // interstitialAd as it was.
        if (bannerAd == null) return;
        // Clearing interstitialAd here is what makes showNextQuestion skip the interstitial path
        // for ad-free users, even though that path also checks isPremium.
        if (AppUtils.isPremium(this)) {
            bannerAd.setVisibility(View.GONE);
            interstitialAd = null;
            return;
        }
        bannerAd.setVisibility(View.VISIBLE);

        // Initialization runs on each call, before both the banner and the interstitial requests.
        MobileAds.initialize(this, new AdInitListener(17));

        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAd.loadAd(adRequest);

        String adUnitID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        // InterstitialAd.load reports its result to the callback passed last, here an
        // AdLoadListener given this activity. showNextQuestion shows an ad only when
        // interstitialAd is non-null.
        InterstitialAd.load(this, adUnitID, new AdRequest.Builder().build(), new AdLoadListener(this, 5));
    }
}
