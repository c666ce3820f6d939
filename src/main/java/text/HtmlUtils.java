package text;

import android.text.Html;
import android.text.Spanned;

/**
 * Turns the app's HTML texts into styled text.
 */
public class HtmlUtils {

    public static Spanned toSpanned(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
