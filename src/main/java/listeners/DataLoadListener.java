package listeners;

/**
 * A screen whose list is loaded in the background and handed back on the main thread.
 */
public interface DataLoadListener {
}
