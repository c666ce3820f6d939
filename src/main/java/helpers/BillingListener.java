package helpers;

/**
 * Marks a screen that hands purchases to a BillingManager. It declares no callback of its own.
 */
public interface BillingListener {
}
