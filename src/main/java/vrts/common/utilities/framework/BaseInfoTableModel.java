package vrts.common.utilities.framework;

import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import vrts.common.swing.VMultiViewEnhancedModel;
import vrts.common.swing.VMultiViewIconModel;
import vrts.common.utilities.CollatableString;

/**
 *  The <CODE>BaseInfoTableModel</CODE> is a <CODE>AbstractTableModel</CODE>
 *  that represents a tabular view of an array of <CODE>BaseInfo</CODE>
 *  objects.  Each object in the array is represented as a row in this
 *  model.
 *
 * @see BaseInfo
 * @see AbstractTableModel
 * @see VMultiViewEnhancedModel
 */
public abstract class BaseInfoTableModel
      extends AbstractTableModel
      implements VMultiViewEnhancedModel, VMultiViewIconModel {

    /**
     * A hashmap of collatables.
     * We will save memory by using the same object over and over again.
     */

    private HashMap hashMap = new HashMap(200);

    /**
     * Method to set the model data.  This implementation only notifies
     * listeners that the data has changed; subclasses store the data.
     * @param data the actual set of data
     */
    public void setData(BaseInfo [] data) {
        fireTableDataChanged();
    }

    protected CollatableString getCollatableString(String text) {
        if (text == null)
            text = "";
        CollatableString ret = (CollatableString) hashMap.get(text);

        if (ret == null) {
            ret = new CollatableString(text);
            hashMap.put(text, ret);
        }

        return ret;
    }
}
