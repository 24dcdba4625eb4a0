/*
 * Declares a package-private class in the table package with no declared members.
 */
package vrts.common.swing.table;

class TableSortControllerClosure {
}
