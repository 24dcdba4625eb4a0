package vrts.common.utilities;

import java.util.Date;

/**
 * Formats dates with times in the default locale and in the default time
 * zone at the time of each call, so that the text follows the time zone
 * the user sets for the application.
 */
public class AdjustingDateTimeFormat {

    public String format(Date date) {
        return ResourceTranslator.formatDateTime(date);
    }
}
