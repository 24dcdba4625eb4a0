package vrts.common.utilities;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;

/**
 * An ItemEvent whose id may also be one of the table's own events,
 * such as 702 for a double click on a row.
 */
public class ExtendedItemEvent extends ItemEvent {

    public ExtendedItemEvent(ItemSelectable source, int id, Object item,
                             int stateChange) {
        super(source, id, item, stateChange);
    }
}
