package vrts.common.utilities;

/**
 * Told by AdjustTZDlg when the application's time zone is changed.
 *
 * @see AdjustTZDlg#addTimeZoneListener
 */
public interface TimeZoneListener {

    /**
     * The default time zone has been changed: dates shown must be formatted again.
     */
    public void timezoneChanged();
}
