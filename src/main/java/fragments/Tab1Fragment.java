package fragments;

/**
 * Tab 1 of the home screen.
 */
public class Tab1Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
    }
}
