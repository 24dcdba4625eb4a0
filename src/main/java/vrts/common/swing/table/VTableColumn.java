package vrts.common.swing.table;

import javax.swing.table.TableColumn;

/**
 * A TableColumn of a JVTable whose layout the TableColumnMediator keeps:
 * its place among the visible columns (the view index), -1 when hidden,
 * and the data model column it shows.
 */
public class VTableColumn extends TableColumn {

    private int viewIndex;
    private int dataModelIndex;

    public VTableColumn(int modelIndex) {
        super(modelIndex);
        viewIndex = modelIndex;
        dataModelIndex = modelIndex;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    /** Sets the place among the visible columns; -1 hides the column. */
    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public boolean isVisible() {
        return viewIndex >= 0;
    }

    public void setDataModelIndex(int dataModelIndex) {
        this.dataModelIndex = dataModelIndex;
    }
}
