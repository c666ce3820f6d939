package listeners;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.calmenix.app3.R;

import com.calmenix.app3.activities.AddPersonalEventActivity;
import com.calmenix.app3.activities.GiftAthkarActivity;
import com.calmenix.app3.activities.KhatmahDashboardActivity;
import com.calmenix.app3.activities.KhatmahSetupActivity;
import com.calmenix.app3.activities.MainActivity;

import java.util.Calendar;

/**
 * A click handler; the int says which owner's action it runs.
 */
public class ClickListener implements View.OnClickListener {

    public final Object owner;
    public final int selector;

    public ClickListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 0: {
                // AddPersonalEvent's confirm: saves only once the calendar is bought, else asks for it.
                AddPersonalEventActivity add = (AddPersonalEventActivity) owner;
                if (add.getSharedPreferences("PersonalEventsPrefs", Context.MODE_PRIVATE)
                        .getBoolean("is_calendar_purchased", false)) {
                    add.saveEvent();
                } else {
                    add.startPurchaseFlow();
                }
                break;
            }
            case 1:
                ((AddPersonalEventActivity) owner).startPurchaseFlow();
                break;
            case 2: {
                // AddPersonalEvent's date: the chosen day goes into its calendar and is shown.
                AddPersonalEventActivity add = (AddPersonalEventActivity) owner;
                new DatePickerDialog(add, (picker, year, month, day) -> {
                    add.calendar.set(year, month, day);
                    add.showDate();
                }, add.calendar.get(Calendar.YEAR), add.calendar.get(Calendar.MONTH),
                        add.calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case 7:
                giftAthkar((GiftAthkarActivity) owner);
                break;
            case 9:
                startKhatmah((KhatmahSetupActivity) owner);
                break;
            case 10:
                // The snackbar's restart action installs the downloaded update.
                ((MainActivity) owner).appUpdateManager.completeUpdate();
                break;
            case 13: // ReligiousEvents: the toolbar's back arrow
            case 14: // SignsOfHour: the toolbar's back arrow
                ((Activity) owner).onBackPressed();
                break;
        }
    }

    /** Starts a plan of the chosen length (the option's tag, in days) at day 1 and opens its dashboard. */
    static void startKhatmah(KhatmahSetupActivity setup) {
        int checked = setup.optionGroup.getCheckedRadioButtonId();
        if (checked == View.NO_ID) {
            Toast.makeText(setup, "اختر مدة الختمة أولاً", Toast.LENGTH_SHORT).show();
            return;
        }
        int days = Integer.parseInt((String) setup.findViewById(checked).getTag());
        setup.getSharedPreferences("KhatmahPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("khatmah_is_active", true)
                .putInt("khatmah_duration", days)
                .putInt("khatmah_current_day", 1)
                .apply();
        setup.startActivity(new Intent(setup, KhatmahDashboardActivity.class));
        setup.finish();
    }

    /** Fills the name into the chosen template and shares it as a picture card. */
    static void giftAthkar(GiftAthkarActivity gift) {
        String name = gift.nameInput.getText().toString().trim();
        gift.recipientName = name;
        String text = String.format(gift.athkarTexts[gift.typeSpinner.getSelectedItemPosition()], name);
        gift.shareCard(drawCard(gift, text));
    }

    /** The card: the text in white, centred on the app's colour. */
    public static Bitmap drawCard(Context context, String text) {
        int size = 720;
        TextView card = new TextView(context);
        card.setText(text);
        card.setTextColor(Color.WHITE);
        card.setTextSize(TypedValue.COMPLEX_UNIT_PX, 44);
        card.setGravity(Gravity.CENTER);
        card.setPadding(48, 48, 48, 48);
        card.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        card.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        card.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap;
    }
}
