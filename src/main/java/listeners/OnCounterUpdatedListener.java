package listeners;

/**
 * Told after a screen's counters changed, so it shows them again: the Counter screen after the
 * current count was saved, the background-reminder list after a row was marked or unmarked.
 */
public interface OnCounterUpdatedListener {
    default void onCountChanged() {
    }

    default void onDataChanged() {
    }
}
