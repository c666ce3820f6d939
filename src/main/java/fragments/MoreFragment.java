package fragments;

import com.calmenix.app3.R;
import com.calmenix.app3.activities.WidgetChooserActivity;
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
        SwitchMaterial displaySwitch = new SwitchMaterial(requireContext());
        displaySwitch.setText(R.string.display_setting);
        displaySwitch.setMinHeight(getResources().getDimensionPixelSize(R.dimen.entry_min_height));
        displaySwitch.setChecked(AppUtils.getDisplaySetting(requireContext()));
        displaySwitch.setOnCheckedChangeListener((button, isChecked) ->
                ((SettingsListener) requireActivity()).applyDisplaySetting(isChecked));
        entries.addView(displaySwitch);
        if (!AppUtils.isPremium(requireContext())) {
            addEntry(getString(R.string.remove_ads), v ->
                    ((DoaaSelectionListener) requireActivity()).onDoaaSelected(BillingManager.REMOVE_ADS));
        }
        addScreen(R.string.widget_chooser_title, WidgetChooserActivity.class);
    }
}
