package selection;

/**
 * The screen told of a tapped name of the names grid.
 */
public interface OnNameSelectedListener {
    void onNameSelected(String name);
}
