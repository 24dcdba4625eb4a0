package vrts.common.utilities;

import javax.swing.event.EventListenerList;

/**
 * The listener list of the common components.
 */
public class CommonEventListenerList extends EventListenerList
{
}
