package vrts.common.utilities;

import java.text.CollationKey;
import java.text.Collator;

/**
 * A string that sorts by the collation of the default locale rather than
 * by its character codes.
 */
public class CollatableString implements Comparable {

    private static final Collator collator = Collator.getInstance();

    private String string;
    private CollationKey key;

    public CollatableString(String string) {
        this.string = string;
        this.key = collator.getCollationKey(string);
    }

    public int compareTo(Object o) {
        return key.compareTo(((CollatableString) o).key);
    }

    public String toString() {
        return string;
    }
}
