/*
 * Robolectric tests for the screens opened from tab 4: hadith sections, fiqh questions, stories,
 * the quiz with its timer and result, the names grid, the signs and book pages, quotes, advice and
 * religious events. open taps a tab-4 row found through HomeTest.row. next then takes the intent
 * the current screen recorded and builds the requested activity from it, so extras travel as in
 * the app. The item helper lays out a RecyclerView before any row is read. idle advances the main
 * looper clock so that delayed steps such as the quiz pause and its countdown run.
 */
package com.calmenix.app3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.calmenix.app3.activities.AdviceActivity;
import com.calmenix.app3.activities.AsmaaAllahActivity;
import com.calmenix.app3.activities.BookActivity;
import com.calmenix.app3.activities.FiqhActivity;
import com.calmenix.app3.activities.HadithListActivity;
import com.calmenix.app3.activities.MainActivity;
import com.calmenix.app3.activities.QuizActivity;
import com.calmenix.app3.activities.QuizLevelsActivity;
import com.calmenix.app3.activities.QuizResultActivity;
import com.calmenix.app3.activities.QuotesActivity;
import com.calmenix.app3.activities.ReligiousEventsActivity;
import com.calmenix.app3.activities.SignsOfHourActivity;
import com.calmenix.app3.activities.SpeciallyHadithListAcivity;
import com.calmenix.app3.activities.StoriesActivity;
import com.calmenix.app3.activities.StoryDetailActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import utils.AppUtils;

/** The knowledge screens of tab 4 (المعرفة), each opened from its row. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest {

    /** Taps the tab-4 row with the given title and starts the screen it opens. */
    static <T extends Activity> T open(int title, Class<T> screen) {
        MainActivity main = HomeTest.start();
        HomeTest.row(main.tab4Fragment, main.getString(title)).performClick();
        return next(main, screen);
    }

    /** Starts the screen that the given one has just asked for. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the recorded intent and returns null when none was
        // started, which would fail on the next line with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The activity is built from the recorded intent so that its extras, such as the quiz
        // difficulty, reach the new screen.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static void premium() {
        Context c = ApplicationProvider.getApplicationContext();
        // commit writes synchronously, so the premium flag is stored before the next screen reads
        // it.
        AppUtils.prefs(c).edit().putBoolean(AppUtils.KEY_PREMIUM, true).commit();
    }

    /** The row view at the position, laid out. */
    static View item(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out. Zero specs
        // measure it unbounded, and the 1080 by 4000 frame binds the early positions. A position
        // outside that frame gives a null holder and a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView text(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    @Test
    public void hadithSectionOpensItsListAndFontButtonsSaveTheSize() {
        premium();
        HadithListActivity list = open(R.string.hadith_list_title, HadithListActivity.class);
        // Nine sections are listed. Position 2 is the third one, so the section screen shows
        // hadit_3 as its title.
        assertEquals(9, list.recyclerView.getAdapter().getItemCount());
        item(list.recyclerView, 2).performClick();
        SpeciallyHadithListAcivity section = next(list, SpeciallyHadithListAcivity.class);
        assertEquals(list.getString(R.string.hadit_3), section.titleView.getText().toString());
        assertEquals(list.getString(R.string.hadith_c_1), text(section.hadithRecyclerView, 0, R.id.hadith_title).getText().toString());
        // One press saves 20 under hadith_font_size in FontPreferences.
        section.increaseFontButton.performClick();
        assertEquals(20f, section.getSharedPreferences("FontPreferences", 0).getFloat("hadith_font_size", 0), 0);
        // The row is fetched again after the press because rebinding can replace the view. Its
        // size in pixels is the saved sp value times scaledDensity.
        TextView first = text(section.hadithRecyclerView, 0, R.id.hadith_title);
        assertEquals(20f * first.getResources().getDisplayMetrics().scaledDensity, first.getTextSize(), 0.1);
    }

    @Test
    public void fiqhAnswerShowsOnTapAndHidesOnSecondTap() {
        FiqhActivity fiqh = open(R.string.fiqh_title, FiqhActivity.class);
        assertEquals(16, fiqh.recyclerView.getAdapter().getItemCount());
        assertEquals("ما هي أركان (فرائض) الوضوء؟", text(fiqh.recyclerView, 2, R.id.fiqh_question).getText().toString());
        // The answer starts hidden. The first tap on the row shows it with fiqh_answer_4, and a
        // second tap hides it again.
        TextView answer = text(fiqh.recyclerView, 2, R.id.fiqh_answer);
        assertEquals(View.GONE, answer.getVisibility());
        item(fiqh.recyclerView, 2).performClick();
        // The view is fetched again after each tap because the adapter rebinds the row.
        answer = text(fiqh.recyclerView, 2, R.id.fiqh_answer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(fiqh.getString(R.string.fiqh_answer_4), answer.getText().toString());
        item(fiqh.recyclerView, 2).performClick();
        assertEquals(View.GONE, text(fiqh.recyclerView, 2, R.id.fiqh_answer).getVisibility());
    }

    @Test
    public void storyOpensWithTitleAndFormattedTextAndFontButtonsSaveTheSize() {
        premium();
        StoriesActivity stories = open(R.string.stories_title, StoriesActivity.class);
        assertEquals(26, stories.storiesList.getAdapter().getItemCount());
        item(stories.storiesList, 4).performClick();
        StoryDetailActivity story = next(stories, StoryDetailActivity.class);
        assertEquals("قصة صالح عليه السلام", story.titleView.getText().toString());
        assertEquals("قصة صالح عليه السلام", story.headerView.getText().toString());
        Spanned content = (Spanned) story.contentView.getText();
        assertTrue(content.toString().startsWith("صالح: "));
        // Exactly one StyleSpan shows that the story text is parsed into formatted text, not set
        // as plain characters.
        assertEquals(1, content.getSpans(0, content.length(), StyleSpan.class).length);
        // One decrease press saves 16 under story_font_size, and the content view is resized to 16
        // sp.
        story.decreaseFontButton.performClick();
        assertEquals(16f, story.getSharedPreferences("FontPreferences", 0).getFloat("story_font_size", 0), 0);
        assertEquals(16f * story.getResources().getDisplayMetrics().scaledDensity, story.contentView.getTextSize(), 0.1);
    }

    static void idle(int seconds) {
        // Advancing the looper clock runs every delayed runnable due in that span, such as the
        // two-second pause after an answer and each tick of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static int right(QuizActivity quiz) {
        // The index of the correct option for the question now shown.
        return quiz.questions.get(quiz.currentIndex).getCorrectAnswerIndex();
    }

    @Test
    public void quizScoresRightAnswersOnlyAndEndsOnTheResultThenRetry() {
        // Trace: the first question is answered right, so the score is 1. The second is answered
        // wrong, since (right + 1) % 4 is always another of the four options. The third gets no
        // answer until the 20-second timer runs out. The remaining 17 right answers make 1 + 17 =
        // 18 of 20, which is 90 percent.
        QuizLevelsActivity levels = open(R.string.quiz_title, QuizLevelsActivity.class);
        levels.levelCardTwo.performClick();
        QuizActivity quiz = next(levels, QuizActivity.class);
        assertEquals("medium", quiz.getIntent().getStringExtra("DIFFICULTY"));
        assertEquals(20, quiz.questions.size());
        assertEquals(20, quiz.timerProgress.getMax());
        assertEquals("السؤال 1 / 20", quiz.questionCounter.getText().toString());
        quiz.optionButtons.get(right(quiz)).performClick();
        assertEquals(1, quiz.correctCount);
        // Options are disabled during the pause so that a second tap cannot score the same
        // question.
        assertFalse(quiz.optionButtons.get(0).isEnabled());
        idle(2);
        assertEquals("السؤال 2 / 20", quiz.questionCounter.getText().toString());
        assertTrue(quiz.optionButtons.get(0).isEnabled());
        quiz.optionButtons.get((right(quiz) + 1) % 4).performClick();
        idle(2);
        // The two-second pause before this moves to question 3, which is then left unanswered for
        // the full 20 seconds.
        idle(20); // no answer: the time runs out
        assertEquals("00:00", quiz.timerText.getText().toString());
        idle(2);
        assertEquals(1, quiz.correctCount);
        // After the timeout and its pause the quiz is at index 3 with no point added.
        assertEquals(3, quiz.currentIndex);
        for (int i = 3; i < 20; i++) {
            quiz.optionButtons.get(right(quiz)).performClick();
            idle(2);
        }
        // After the last answer's pause the quiz starts the result screen.
        QuizResultActivity result = next(quiz, QuizResultActivity.class);
        assertEquals("18 / 20", result.scoreText.getText().toString());
        assertEquals(90, result.progressBar.getProgress());
        assertEquals("ما شاء الله! معلوماتك ممتازة", result.messageText.getText().toString());
        // Retry starts the levels screen and finishes the result screen.
        result.retryButton.performClick();
        next(result, QuizLevelsActivity.class);
        assertTrue(result.isFinishing());
    }

    @Test
    public void quizClosedDuringThePauseGoesNoFurther() {
        ActivityController<QuizActivity> c =
                Robolectric.buildActivity(QuizActivity.class).setup();
        QuizActivity quiz = c.get();
        quiz.optionButtons.get(0).performClick();
        // The activity is destroyed during the pause. Idling 60 s then shows that no pending step
        // moves to the next question or opens the result.
        c.pause().stop().destroy();
        idle(60);
        assertEquals(0, quiz.currentIndex);
        assertNull(shadowOf(quiz).getNextStartedActivity());
    }

    @Test
    public void namesGridShowsTheNamesAndBackCloses() {
        AsmaaAllahActivity names = open(R.string.asmaa_title, AsmaaAllahActivity.class);
        // The grid has two columns and ten names, the first being the text checked at position 0.
        assertEquals(2, ((GridLayoutManager) names.namesRecycler.getLayoutManager()).getSpanCount());
        assertEquals(10, names.namesRecycler.getAdapter().getItemCount());
        assertEquals("الرحمن", text(names.namesRecycler, 0, R.id.name_text).getText().toString());
        names.clickableLayout.performClick();
        assertTrue(names.isFinishing());
    }

    /** Taps the toolbar's back arrow. */
    static void navigateUp(Toolbar toolbar) {
        // Every ImageButton child is clicked, and the toolbar's navigation icon is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void signsAndBookShowTheirTextAndBackCloses() {
        SignsOfHourActivity signs = open(R.string.signs_title, SignsOfHourActivity.class);
        assertEquals(signs.getString(R.string.signs_of_hour_description), signs.descriptionView.getText().toString());
        assertEquals(signs.getString(R.string.signs_title), signs.toolbar.getTitle().toString());
        navigateUp(signs.toolbar);
        assertTrue(signs.isFinishing());

        premium();
        // The book reads user_font_size from the AppUtils preferences, so 22 must be stored before
        // the book is opened.
        AppUtils.prefs(signs).edit().putFloat("user_font_size", 22f).commit();
        BookActivity book = open(R.string.book_title, BookActivity.class);
        assertEquals(book.getString(R.string.book_full_description), book.bodyText.getText().toString());
        assertEquals(22f * book.getResources().getDisplayMetrics().scaledDensity, book.bodyText.getTextSize(), 0.1);
        navigateUp(book.findViewById(R.id.book_toolbar));
        assertTrue(book.isFinishing());
    }

    @Test
    public void quotesCounterFollowsThePage() {
        QuotesActivity quotes = open(R.string.quotes_title, QuotesActivity.class);
        assertEquals("1 / 79", quotes.counterText.getText().toString());
        // smoothScroll false jumps straight to page index 4. The counter is one-based, so it then
        // reads 5 / 79.
        quotes.pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5 / 79", quotes.counterText.getText().toString());
        // ViewPager2 hosts its pages in a RecyclerView as its first child, which must be laid out
        // before page 4 has a holder.
        RecyclerView pages = (RecyclerView) quotes.pager.getChildAt(0);
        quotes.pager.measure(0, 0);
        quotes.pager.layout(0, 0, 1080, 1920);
        TextView shown = pages.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.quote_text);
        assertEquals(quotes.quotes.get(4).getText(), shown.getText().toString());
    }

    @Test
    public void adviceShowsAnotherAndSharesTheOneShown() {
        AdviceActivity advice = open(R.string.advice_title, AdviceActivity.class);
        String first = advice.adviceView.getText().toString();
        assertTrue(Arrays.asList(advice.adviceTexts).contains(first));
        // The first button replaces the shown advice with a different entry from adviceTexts.
        advice.firstButton.performClick();
        String second = advice.adviceView.getText().toString();
        assertNotEquals(first, second);
        assertTrue(Arrays.asList(advice.adviceTexts).contains(second));
        advice.secondButton.performClick();
        Intent chooser = shadowOf(advice).getNextStartedActivity();
        // Sharing goes through a chooser, and the actual SEND intent is wrapped in its
        // EXTRA_INTENT. Its text must be the advice on screen at that moment.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(second, send.getStringExtra(Intent.EXTRA_TEXT));
        advice.onBackPressed();
        assertTrue(advice.isFinishing());
    }

    @Test
    public void religiousEventSwitchIsSavedAndShownOnReopening() {
        ReligiousEventsActivity events = open(R.string.religious_events_title, ReligiousEventsActivity.class);
        assertEquals(33, events.adapter.getItemCount());
        // Position 7 is the event whose reminder key is checked below; its switch starts off.
        CompoundButton reminder = item(events.eventsList, 7).findViewById(R.id.event_switch);
        assertFalse(reminder.isChecked());
        reminder.performClick();
        assertTrue(events.preferences.getBoolean("ramadan_start_2026", false));
        navigateUp(events.findViewById(R.id.toolbar));
        assertTrue(events.isFinishing());

        // A fresh activity reads the saved preference, so position 7 shows as on while position 8
        // stays off, which shows that the setting is kept per event.
        ReligiousEventsActivity again = open(R.string.religious_events_title, ReligiousEventsActivity.class);
        assertTrue(((CompoundButton) item(again.eventsList, 7).findViewById(R.id.event_switch)).isChecked());
        assertFalse(((CompoundButton) item(again.eventsList, 8).findViewById(R.id.event_switch)).isChecked());
    }
}
