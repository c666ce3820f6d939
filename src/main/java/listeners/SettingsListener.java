package listeners;

/**
 * Applies the display setting that More's switch chooses.
 */
public interface SettingsListener {
    void applyDisplaySetting(boolean isChecked);
}
