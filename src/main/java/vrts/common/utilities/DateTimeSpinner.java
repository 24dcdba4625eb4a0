package vrts.common.utilities;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A spinner of a date with its time (or of the date only), whose field
 * under the caret steps with the arrows.
 */
public class DateTimeSpinner extends JSpinner {

    public DateTimeSpinner(Date date, boolean dateOnly) {
        super(new SpinnerDateModel(date, null, null, java.util.Calendar.MINUTE));
        DateFormat format = dateOnly ? DateFormat.getDateInstance()
                                     : DateFormat.getDateTimeInstance();
        String pattern = (format instanceof SimpleDateFormat)
            ? ((SimpleDateFormat) format).toPattern() : "yyyy-MM-dd HH:mm:ss";
        setEditor(new JSpinner.DateEditor(this, pattern));
    }

    public Date getDate() {
        return (Date) getValue();
    }

    public void setDate(Date date) {
        setValue(date);
    }
}
