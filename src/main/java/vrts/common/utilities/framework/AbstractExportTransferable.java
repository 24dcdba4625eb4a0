package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * Abstract implementation of {@link java.awt.datatransfer.Transferable} that
 * provides reasonable defaults for most of the methods in that interface.
 * <p>
 * The simplest implementation class would override
 * {@link #getTransferData}.
 */
public abstract class AbstractExportTransferable implements Transferable {

  private static DataFlavor DEFAULT_TEXT_FLAVOR = null;

  private static DataFlavor[] supportedFlavors;

  static {
    try {
      DEFAULT_TEXT_FLAVOR = new DataFlavor("text/plain;class=java.io.Reader");
      supportedFlavors = new DataFlavor[] { DEFAULT_TEXT_FLAVOR };
    } catch (ClassNotFoundException e) {
      // cannot initialize the default text data flavor
    }
  }

  /**
   * Returns an array of <code>DataFlavor</code> objects indicating the
   * <code>DataFlavor</code> objects that can be returned by this
   * object.
   * <p>
   * The order that the flavors are listed in a <code>Transferable</code>
   * implementation specifies the preference order for this object's
   * data to be returned.
   *
   * @return an array of <code>DataFlavor</code> objects
   */
  public DataFlavor[] getTransferDataFlavors() {

    return supportedFlavors;
  }

  /**
   * Returns a boolean indicating whether the given <code>DataFlavor</code>
   * is supported by this object.
   *
   * @param flavor The <code>DataFlavor</code> to test.
   * @return Returns <code>true</code> if the <code>DataFlavor</code> is
   *         one of the flavors supported, <code>false</code> otherwise.
   */
  public boolean isDataFlavorSupported(DataFlavor flavor) {

    DataFlavor[] supportedFlavors = getTransferDataFlavors();
    for (int i = 0; i < supportedFlavors.length; i++) {
      DataFlavor dataflavor = supportedFlavors[i];
      if (dataflavor != null && dataflavor.equals(flavor)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the default data flavor that is a text flavor.
   * <P>
   * Following implementations of {@link #getTransferData} should
   * insure that the default text flavor is supported.
   */
  protected DataFlavor getDefaultTextDataFlavor() {

    return DEFAULT_TEXT_FLAVOR;
  }
}
