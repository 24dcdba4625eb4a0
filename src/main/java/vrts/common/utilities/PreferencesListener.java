package vrts.common.utilities;

import java.util.EventListener;

/**
 * Told when the user's preferences have changed.
 */
public interface PreferencesListener extends EventListener {

    public void preferencesChanged(PreferencesEvent preferencesEvent);
}
