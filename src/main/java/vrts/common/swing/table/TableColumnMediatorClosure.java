/*
 * Declares an empty package-private class with no fields or methods.
 */
package vrts.common.swing.table;

class TableColumnMediatorClosure {}
