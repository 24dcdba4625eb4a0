/*
 * Filters the rows of a wrapped table model down to those matching the search options held by a
 * TableRowMediator, and translates row indexes between the filtered view and the model. The filter
 * is rebuilt whenever the wrapped model fires a change or the mediator reports new search options
 * or a new paused state. When there are no options or the mediator is paused, the filter shows
 * every row and indexes pass through unchanged. setRowMediator must be called before any event
 * arrives, because applyFilter reads the mediator on every rebuild.
 */
package vrts.common.swing.table;

import java.awt.Cursor;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.text.Position;

import vrts.common.swing.JVTable;

public class TableRowFilter 
    extends TableMap
    implements JVTable.VTableFilter
{
    private TableRowMediator rowMediator;
    private TableSearchOptions searchOptions;

    /**
     * Both mappings are null together when no filter is active; otherwise viewToModelList holds
     * matching model rows in ascending order and modelToViewIndexes holds -1 for each hidden model
     * row.
     */
    private ArrayList viewToModelList; // used by getRowCount/translateViewRowIndex
    private int[] modelToViewIndexes; // used by translateModelRowIndex

    public TableRowFilter() {
	super();
    }

    /**
     * Each call registers one more listener on the given mediator, so calling this twice makes
     * every change rebuild the filter twice.
     */
    public void setRowMediator(TableRowMediator rm) {
	rowMediator = rm;
	rm.addPropertyChangeListener(
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
		    processRowMediatorPropertyChange(e);
                }});
    }

    private void processRowMediatorPropertyChange(PropertyChangeEvent e) {
	String propertyName = e.getPropertyName();
	if (propertyName.equals(TableRowMediator.SEARCH_OPTIONS_PROPERTY)) {
	    processSearchOptionsChange();
	} else if (propertyName.equals(TableRowMediator.PAUSED_STATE_PROPERTY)) {
	    processPausedStateChange();
	}
    }

    // Overrides TableMap
    public void tableChanged(TableModelEvent e) {
	Object source = e.getSource();
	// Events this filter fires itself go straight to TableMap; any other source is the wrapped
	// model, so the filter is rebuilt against the new data first.
	if (source != this) {
	    // source is the table model
	    applyFilter(source);
	} else {
	    super.tableChanged(e);
	}
    }

    private void processSearchOptionsChange() {
	searchOptions = rowMediator.getSearchOptions();
	applyFilter(this);
    }

    private void processPausedStateChange() {
	applyFilter(this);
    }

    private void applyFilter(Object source) {
 	 JVTable table = rowMediator.getTable();
	 HashMap currSelObjHashMap = null;

	 // save current selection to restore after filtering
	 if (source == this 
	     && (searchOptions != null 
		 || viewToModelList != null)) 
         {
	     currSelObjHashMap = getCurrentSelection(table);
	 }

	 // Pausing clears both mappings, so every model row is shown until filtering resumes.
	 if (searchOptions != null && !rowMediator.isPaused()) {
	     // Change cursor to hourglass while applyFilter takes place
 	     Cursor saveCursor = null;
	     Window w = SwingUtilities.getWindowAncestor(table);
	     if (w != null) {
		 saveCursor = w.getCursor();
		 w.setCursor(Cursor.getPredefinedCursor(
				 Cursor.WAIT_CURSOR));
	     }

	     int modelRowCount = model.getRowCount();
	     // Every model row starts hidden as -1 and is overwritten only when it matches.
	     modelToViewIndexes = new int[modelRowCount];
	     Arrays.fill(modelToViewIndexes, -1);

	     // Capacity is a quarter of the model rows with a floor of 10, so 100 rows give 25 and 20
	     // rows give 10.
	     int initialSize = modelRowCount / 4;
	     if (initialSize < 10) {
		 initialSize = 10;
	     }
 	     viewToModelList = new ArrayList(initialSize);

	     int fromIndex = 0;
             int matchingRow;
	     // Each match moves fromIndex past itself; with matches at model rows 2 and 5 the list
	     // becomes [2, 5], modelToViewIndexes[2] is 0 and modelToViewIndexes[5] is 1, and the scan
	     // ends when the finder returns a negative value.
	     while (fromIndex < modelRowCount 
                && (matchingRow = TableTextFinder.findNextMatchingModelRow(rowMediator, 
                    model, fromIndex, 
                    Position.Bias.Forward, false))
		       >= 0) 
            {
                fromIndex = matchingRow+1;
	 	viewToModelList.add(new Integer(matchingRow));
                modelToViewIndexes[matchingRow] = viewToModelList.size()-1;
	     }

	     if (initialSize > viewToModelList.size()) {
		 viewToModelList.trimToSize();
	     }

	     if (saveCursor != null && w != null) {
		 w.setCursor(saveCursor);
	     }

	 } else {
	     viewToModelList = null;
	     modelToViewIndexes = null;
	 }

	 // A TableModelEvent built from only a source reports that all rows changed, so listeners
	 // re-read the filtered row count.
	 super.tableChanged(new TableModelEvent(this));

	 // Restoring after the change event lets the saved row objects be located again in the new
	 // view.
	 restoreSelection(currSelObjHashMap, table);
    }

    /**
     * Get current selection for table.
     */
    private HashMap getCurrentSelection(JVTable table) {
	// Save selectedRowObjectHash to restore later
	HashMap currSelectedRowObjectHash = null;
	// Only a VTableEnhancedModel data model supplies a row object hash; any other model yields
	// null, so no selection is restored.
	if (table.getDataModel() instanceof VTableEnhancedModel) {
	    currSelectedRowObjectHash = table.getSelectedRowObjectHash();
	}
	return currSelectedRowObjectHash;
    }

    /**
     * Restore selection for given map.
     */
    private void restoreSelection(HashMap selectedRowObjectHash,
	JVTable table)
    {
	// Restore selectedRowObjectHash only if previously
	// not 0 sized.
	if (selectedRowObjectHash != null 
	    && selectedRowObjectHash.size() > 0) 
	{
	    table.setSelectedRowsFromHash(selectedRowObjectHash);
	}
    }

    /**
     * Overrides TableMap.getRowCount()
     */
    public int getRowCount()
    {
	// The count is the number of matching rows while filtering, and the wrapped model's count
	// otherwise.
	if (viewToModelList != null) {
	    return viewToModelList.size();
	} else {
	    return super.getRowCount();
	}
    }

    // assumes that if row hidden in one column, it is hidden in all columns
    public Object getValueAt(int row, int column) {
	return model.getValueAt(translateViewRowIndex(row), column);
    }

    // assumes that if row hidden in one column, it is hidden in all columns
    public void setValueAt(Object aValue, int row, int column) {
	model.setValueAt(aValue, translateViewRowIndex(row), column);
    }

    /**
     * A view index is translated through this filter first and then through the wrapped TableMap,
     * if there is one; with the list [2, 5], view row 1 becomes model row 5. Negative indexes pass
     * through unchanged.
     */
    public int convertRowIndexToModel(int view) {
	if (view >= 0) {
	    if (model instanceof TableMap) {
		return ((TableMap)model).convertRowIndexToModel(
		    translateViewRowIndex(view));
	    } else {
		return translateViewRowIndex(view);
	    }
	} else {
	    return view;
	}
    }

    /**
     * This runs in the reverse order of convertRowIndexToModel, first through the wrapped TableMap
     * and then through this filter. A -1 from the inner map is returned unchanged, and a hidden
     * row yields -1.
     */
    public int convertRowIndexToView(int modelRowIdx) {
	if (modelRowIdx >= 0) {
	    int translatedRowIdx = modelRowIdx;
	    if (model instanceof TableMap) {
		translatedRowIdx = 
		    ((TableMap)model).convertRowIndexToView(modelRowIdx);
	    } 

	    if (translatedRowIdx >= 0) {
		translatedRowIdx = 
		    translateModelRowIndex(translatedRowIdx);
	    }
	    return translatedRowIdx;
	} else {
	    return modelRowIdx;
	}
    }


    private int translateViewRowIndex(int viewRowIndex) {
	if (viewToModelList != null) { // have hidden rows
	    // A view index past the last matching row maps to -1 rather than throwing.
	    if (viewRowIndex < viewToModelList.size()) {
		Integer r = (Integer)viewToModelList.get(viewRowIndex);
		return r.intValue();
	    } else { // viewToModelList is exhausted
		return -1;
	    }
	} else {
	    return viewRowIndex;
	}
    }

    private int translateModelRowIndex(int modelRowIndex) {
	if (modelToViewIndexes != null) { // have hidden rows
	    
	    // A model index beyond the array built at the last rebuild maps to -1.
	    if (modelRowIndex < modelToViewIndexes.length) {
		return modelToViewIndexes[modelRowIndex];
	    } else { // modelToViewIndexes is exhausted
		return -1;
	    }
	} else {
	    return modelRowIndex;
	}
    }
}
