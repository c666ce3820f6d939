package listeners;

/**
 * Told after a row of the background-reminder list was marked or unmarked, so the list is read again.
 */
public interface OnCounterUpdatedListener {
    void onDataChanged();
}
