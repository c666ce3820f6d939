package fragments;

/**
 * Tab 3 of the home screen.
 */
public class Tab3Fragment extends EntriesFragment {

    @Override
    public void addEntries() {
    }
}
