package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.SearchEditor;

/**
 * String based TableSearchCriteria. This class expects a SearchEditor that will
 * be used when the search option for this criteria are selected.
 */
public abstract class AbstractTableStringSearchCriteria implements TableSearchCriteria { 
    private SearchEditor searchEditor;

    public AbstractTableStringSearchCriteria(SearchEditor editor) {
        this.searchEditor = editor;
    }

    public SearchEditor getSearchEditor(JVTable client, int column) {
        if (searchEditor == null) {
            // Default to a string search editor
            searchEditor = new DefaultTableStringSearchEditor();
        }

        return searchEditor;
    }
    
    SearchEditor getSearchEditor() {
        return searchEditor;
    }
}
