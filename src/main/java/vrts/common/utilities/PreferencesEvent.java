package vrts.common.utilities;

import java.util.EventObject;

/**
 * A change of the user's preferences.
 */
public class PreferencesEvent extends EventObject {

    public PreferencesEvent(Object source) {
        super(source);
    }
}
