package vrts.common.utilities;

import java.text.DateFormat;
import java.util.Date;

/**
 * Translates the console's texts and formats its dates.
 * No resource bundle is shipped, so every text is its English default.
 */
public class ResourceTranslator {

    private ResourceTranslator() {
    }

    /**
     * Returns the text for the given key in the default bundle.
     *
     * @param key the key of the text
     * @param defaultText the English text, used when the key has no translation
     * @return the translated text
     */
    public static String translateDefaultBundle(String key, String defaultText) {
        return defaultText;
    }

    /**
     * Formats a date and time in the default locale and the current
     * default time zone.
     */
    public static String formatDateTime(Date date) {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
            .format(date);
    }

    /**
     * Formats a date in the default locale and the current default time zone.
     */
    public static String formatDate(Date date) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }
}
