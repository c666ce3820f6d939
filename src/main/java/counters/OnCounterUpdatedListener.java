package counters;

/**
 * Told after the current counter's count was saved, so the strip shows it.
 */
public interface OnCounterUpdatedListener {
    void onCountChanged();
}
