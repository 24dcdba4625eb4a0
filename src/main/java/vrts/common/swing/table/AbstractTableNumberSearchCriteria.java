package vrts.common.swing.table;

import vrts.common.swing.JVTable;
import vrts.common.swing.SearchEditor;

/**
 * Encapsulates the criteria used to compare a number to a row's 
 * column cell value for the specified column.
 * <p> 
 * Subclasses need to populate TableSearchComparator with an 
 * instance of a subclass of the classes under 
 * vrts.common.swing.table.
 *
 */

public abstract class AbstractTableNumberSearchCriteria implements TableSearchCriteria
{

    private SearchEditor searchEditor;

    /**
     * Create the criteria.
     */
    public AbstractTableNumberSearchCriteria(SearchEditor searchEditor)
    {
        this.searchEditor = searchEditor;
    }

    /**
     * Implement getSearchEditor to return a default search editor if the 
     * searchEditor parameter in the constructor was a null reference.
     */
    public SearchEditor getSearchEditor(JVTable table,int columnModelIndex)
    {
        if(searchEditor == null)
            searchEditor = new DefaultTableNumberSearchEditor();

        return searchEditor;
    }

    /**
     * Get the search editor provided in the constructor.
     */
    SearchEditor getSearchEditor()
    {
        return searchEditor;
    }

}
