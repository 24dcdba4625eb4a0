package vrts.common.utilities;

import java.util.Vector;

/**
 * Keeps the elements of a Vector in order as they are added.
 */
public class VectorSorter {

    /**
     * Inserts element into the sorted vector at its place.
     * Comparable elements compare by compareTo, others by their text.
     * @param vector the sorted vector
     * @param element the element to add
     * @param ascending true for ascending order
     * @param allowDuplicates false to leave out an element equal to one
     *        already in the vector
     */
    public void addSortedElement(Vector vector, Object element,
                                 boolean ascending, boolean allowDuplicates) {
        int low = 0;
        int high = vector.size();
        while (low < high) {
            int mid = (low + high) / 2;
            int cmp = compare(vector.elementAt(mid), element);
            if (!ascending) {
                cmp = -cmp;
            }
            if (cmp == 0 && !allowDuplicates) {
                return;
            }
            if (cmp <= 0) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        vector.insertElementAt(element, low);
    }

    private int compare(Object o1, Object o2) {
        if (o1 instanceof Comparable && o2 != null
            && o1.getClass().isInstance(o2)) {
            return ((Comparable) o1).compareTo(o2);
        }
        return String.valueOf(o1).compareTo(String.valueOf(o2));
    }
}
