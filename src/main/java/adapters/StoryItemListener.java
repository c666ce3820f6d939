package adapters;

/**
 * The screen that lists the stories; a tapped story opens in StoryDetailActivity.
 */
public interface StoryItemListener {
}
