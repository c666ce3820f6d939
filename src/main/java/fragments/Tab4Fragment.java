package fragments;

/**
 * Tab 4 of the home screen.
 */
public class Tab4Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
    }
}
