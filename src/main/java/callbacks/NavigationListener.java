package callbacks;

/**
 * Marks a screen that hosts the bottom navigation. It declares no callback of its own.
 */
public interface NavigationListener {
}
