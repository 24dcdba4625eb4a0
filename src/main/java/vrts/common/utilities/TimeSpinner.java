package vrts.common.utilities;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A spinner for a time of day, in hours and minutes (and seconds when shown).
 * The time is kept apart from any time zone, so changing the default time
 * zone leaves it as it is.
 */
public class TimeSpinner extends JSpinner {

    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;

    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    /**
     * @param time the time of day shown first, read in the default time zone
     * @param showSeconds whether seconds are shown and edited
     */
    public TimeSpinner(Date time, boolean showSeconds) {
        super(new SpinnerDateModel(new Date(0), null, null, Calendar.MINUTE));
        DateEditor editor = new DateEditor(this, showSeconds ? "HH:mm:ss" : "HH:mm");
        editor.getFormat().setTimeZone(GMT);
        setEditor(editor);
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                showSeconds ? cal.get(Calendar.SECOND) : 0);
    }

    /**
     * Sets the time shown.
     */
    public void setTime(int hour, int minute, int second) {
        setValue(new Date(((hour * 60L + minute) * 60L + second) * 1000L));
    }

    /**
     * Returns the time shown, in milliseconds into the day.
     */
    public int getIntegerTime() {
        return (int) Math.floorMod(((Date) getValue()).getTime(), (long) MILLIS_PER_DAY);
    }
}
