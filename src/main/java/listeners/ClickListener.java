package listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calmenix.app3.activities.AddPersonalEventActivity;
import com.calmenix.app3.activities.KhatmahDashboardActivity;
import com.calmenix.app3.activities.KhatmahSetupActivity;
import com.calmenix.app3.activities.MainActivity;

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
            case 0:
                ((AddPersonalEventActivity) owner).saveEvent();
                break;
            case 1:
                ((AddPersonalEventActivity) owner).startPurchaseFlow();
                break;
            case 9:
                startKhatmah((KhatmahSetupActivity) owner);
                break;
            case 10:
                // The snackbar's restart action installs the downloaded update.
                ((MainActivity) owner).appUpdateManager.completeUpdate();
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
}
