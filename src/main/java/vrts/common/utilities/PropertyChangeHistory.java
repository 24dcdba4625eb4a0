package vrts.common.utilities;

import java.util.Hashtable;

/**
 * The changes the user made in a PropertySheet: each changed property's
 * PropertyDescriptor is mapped to its new value.
 *
 * @see PropertySheet#getChangedValues
 */
public class PropertyChangeHistory extends Hashtable
{
}
