package vrts.common.utilities;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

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
        DateFormat format =
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /**
     * Formats a date in the default locale and the current default time zone.
     */
    public static String formatDate(Date date) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
}
