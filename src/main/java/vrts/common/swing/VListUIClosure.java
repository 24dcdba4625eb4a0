/*
 * Declares an empty package-private class with no members or behavior.
 */
package vrts.common.swing;

class VListUIClosure {
}
