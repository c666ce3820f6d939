package listcallbacks;

/**
 * A screen that lists the children's doaa cards; the list's adapter opens the tapped card.
 */
public interface ChildClickListener {
}
