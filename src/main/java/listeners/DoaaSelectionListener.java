package listeners;

/**
 * Buys the product whose id is given.
 */
public interface DoaaSelectionListener {
    void onDoaaSelected(String productId);
}
