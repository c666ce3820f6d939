/*
 * Builds the More tab: a display-setting switch first, then a remove-ads row for users who are not
 * premium, then one row for each remaining screen. Each row opens its screen with a plain Intent.
 */
package fragments;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.AboutActivity;
import com.calmenix.app3.activities.ContributionActivity;
import com.calmenix.app3.activities.GiftAthkarActivity;
import com.calmenix.app3.activities.PersonalEventsActivity;
import com.calmenix.app3.activities.WearOsActivity;
import com.calmenix.app3.activities.WidgetChooserActivity;
import com.calmenix.app3.activities.WinOmraActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;

import helpers.BillingManager;
import listeners.DoaaSelectionListener;
import listeners.SettingsListener;
import utils.AppUtils;

/**
 * More: the display setting, the remove-ads purchase and the other screens.
 */
public class MoreFragment extends EntriesFragment {

    @Override
    public void addEntries() {
        // The switch is built in code rather than from the row layout, so it gets the rows'
        // minimum height by hand.
        SwitchMaterial displaySwitch = new SwitchMaterial(requireContext());
        displaySwitch.setText(R.string.display_setting);
        displaySwitch.setMinHeight(getResources().getDimensionPixelSize(R.dimen.entry_min_height));
        // The switch starts from the saved setting, so its first position matches what the screens
        // already show.
        displaySwitch.setChecked(AppUtils.getDisplaySetting(requireContext()));
        // The host activity must implement SettingsListener, or the cast fails on the first
        // toggle.
        displaySwitch.setOnCheckedChangeListener((button, isChecked) ->
                ((SettingsListener) requireActivity()).applyDisplaySetting(isChecked));
        entries.addView(displaySwitch);
        // This is checked only while the rows are built, so after a purchase the row stays until
        // the tab builds its rows again.
        if (!AppUtils.isPremium(requireContext())) {
            // The product id goes to the host activity, which must implement
            // DoaaSelectionListener.
            addEntry(getString(R.string.remove_ads), v ->
                    ((DoaaSelectionListener) requireActivity()).onDoaaSelected(BillingManager.REMOVE_ADS));
        }
        addScreen(R.string.personal_events_title, PersonalEventsActivity.class);
        addScreen(R.string.gift_athkar_title, GiftAthkarActivity.class);
        addScreen(R.string.win_omra_title, WinOmraActivity.class);
        addScreen(R.string.widget_chooser_title, WidgetChooserActivity.class);
        addScreen(R.string.wear_os_title, WearOsActivity.class);
        addScreen(R.string.contribution_title, ContributionActivity.class);
        addScreen(R.string.about_title, AboutActivity.class);
    }
}
