package vrts.common.utilities.framework;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Reader;

import javax.swing.JComponent;

/**
 * Joins the text of several transferables into one stream, in array order. Flavors and flavor
 * support come from the first element only. Every element must still offer the requested flavor,
 * or reading fails with IOException.
 */
public class MultiExportTransferable implements Transferable, FilteredTransferable {

    Transferable[] transferables;

    /**
     * Constructor takes an array of type Transferable
     */
    public MultiExportTransferable (final Transferable[] transferables) {
        super();
        this.transferables = transferables;
    }

    /**
     * Constructor takes an array of type AbstractExportTransferable
     */
    public MultiExportTransferable (final AbstractExportTransferable[] transferables) {
        // The cast only selects the Transferable[] constructor; the same array reference is
        // stored.
        this ((Transferable[]) transferables);
    }

    /**
     * implements the FilteredTransferable interface to return a filter editor component
     */
    public JComponent getFilterEditorComponent() {
        // Returns the first filtered element's editor, or null if there is none.
        for (int i = 0; i < transferables.length; ++i) {
            if (transferables[i] instanceof FilteredTransferable) {
                return ((FilteredTransferable) transferables[i]).getFilterEditorComponent();
            }
        }
        return (null);
    }

    /**
     * the list of data flavors supported by this class is the list supported by the first
     * transferable.
     */
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor[] dataFlavors = null;
        if ((transferables == null) || (transferables.length <= 0)) {
            dataFlavors = new DataFlavor[0];
        } else {
            dataFlavors = transferables[0].getTransferDataFlavors();
        }
        return (dataFlavors);
    }

    /**
     * Is a data flavor supported? Only the first transferable is asked; without any
     * transferables nothing is supported.
     */

    public boolean isDataFlavorSupported (final DataFlavor flavor) {
        boolean isSupported = false;
        if ((transferables == null) || (transferables.length <= 0)) {
            isSupported = false;
        } else {
            isSupported = transferables[0].isDataFlavorSupported (flavor);
        }
        return (isSupported);
    }

    /**
     * build a transfer data based on a concatenation of the reader's transfer data
     */
    public Object getTransferData (final DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        // A new reader per call. Building it opens the first element's reader at once, so a flavor
        // problem there surfaces as IOException.
        return (new MultiReader (this, flavor));
    }

    /**
     * MultiReader is a special reader implementation that allows us to serialize multiple
     * table transferables with a single reader.
     */
    private static class MultiReader extends Reader {

        private final MultiExportTransferable owner;
        
        private DataFlavor flavor;
        /**
         * Index of the next element to open, not of the current one.
         */
        private int readerIndex;
        Reader currentReader;

        /**
         * construct a new multi reader
         */
        private MultiReader (final MultiExportTransferable transferable, final DataFlavor flavor)
        throws IOException {
            super();
            owner = transferable;
            readerIndex = 0;
            currentReader = null;
            this.flavor = flavor;
            try {
                // After this call, currentReader is null only when the array is empty, so read
                // then returns -1 immediately.
                nextReader();
            } catch (IOException exc) {
                exc.printStackTrace();
                throw exc;
            }
        }

        /**
         * close a multi reader
         */
        public void close() throws IOException {
            // close all the transferables
            do {
                // Each step closes the current reader and opens the next one. Closing therefore
                // opens and closes every remaining element's reader.
                nextReader();
            } while (currentReader != null);
        }

        /**
         * not supported
         */
        public boolean markSupported() {
            return (false);
        }

        /**
         * read one character from the reader - move to the next reader if necessary
         */
        public int read() throws IOException {
            if (currentReader == null) {
                return (-1);
            }
            int result = currentReader.read();
            // At the end of one element, continues with the next. The recursion grows by one level
            // for each consecutive empty element.
            if (result == -1) {
                nextReader();
                result = read();
            }
            return (result);
        }

        /**
         * read a block of characters from the reader - move to the next reader if necessary
         */
        public int read (final char[] cbuf, final int off, final int len) throws IOException {
            // if I'm done, return -1
            if (currentReader == null) {
                return (-1);
            }

            // validate the parameters
            if (cbuf == null) {
                throw new NullPointerException();
            } else if ((off < 0) || (off > cbuf.length) || (len < 0) || ((off + len) > cbuf.length)
                    || ((off + len) < 0)) {
                // The off + len < 0 test catches int overflow; for example, off = 1 with len =
                // Integer.MAX_VALUE wraps to a negative sum.
                throw new IndexOutOfBoundsException();
            }

            // validate the simple case
            if (len == 0) {
                return (0);
            }

            // get the contents from the transferable
            int count = currentReader.read (cbuf, off, len);
            // A count of 0 is treated like end of stream and moves on to the next element.
            if (count <= 0) {
                nextReader();
                return (read (cbuf, off, len));
            }
            return (count);
        }

        /**
         * move to the next reader
         */
        private void nextReader() throws IOException {

            // close the current reader
            if (currentReader != null) {
                currentReader.close();
            }

            // get the next reader
            if (readerIndex < owner.transferables.length) {
                try {
                    DataFlavor flavor = null;
                    DataFlavor[] flavorList = owner.transferables[readerIndex].getTransferDataFlavors();
                    for (int i = 0; i < flavorList.length; ++i) {
                        if (this.flavor.equals (flavorList[i])) {
                            flavor = flavorList[i];
                            break;
                        }
                    }
                    if (flavor == null) {
                        // this transferable does not offer the requested flavor
                        throw new UnsupportedFlavorException (this.flavor);
                    }
                    currentReader = flavor.getReaderForText (owner.transferables[readerIndex]);
                    // Advanced before the null check, so an element that yields no reader is still
                    // passed over.
                    ++readerIndex;
                    if (currentReader == null) {
                        throw new NullPointerException();
                    }
                } catch (UnsupportedFlavorException exc) {
                    exc.printStackTrace();
                    // Converted so that read and close report only IOException; the original
                    // exception is only printed.
                    throw new IOException();
                }
            } else {
                currentReader = null;
            }
        }
    }
}
