package vrts.common.utilities;

/**
 * A row object that compares itself with another one by a table column.
 */
public interface ComparableRowObject {

    /**
     * Compares this object with target by the given column.
     * @return a negative number, zero or a positive number as this object
     *         sorts before, with or after target
     */
    public int compareTo(Object target, int column);
}
