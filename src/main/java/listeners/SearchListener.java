package listeners;

/**
 * Receives the text of a search field as it changes.
 */
public interface SearchListener {
    void onQueryChanged(String newText);
}
