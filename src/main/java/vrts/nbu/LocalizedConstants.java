/*
 * Adds a login error text and selection mark images to the shared vrts.LocalizedConstants, so
 * implementers see both sets; every value is resolved once, through ResourceTranslator or Util.
 */
package vrts.nbu;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Constants used by the NetBackup parts of the console.
 */
public interface LocalizedConstants extends vrts.LocalizedConstants {

    /**
     * {0} takes the status and {1} the message, which starts on a new line.
     */
    public static final String ERR_Unable_to_login = ResourceTranslator.translateDefaultBundle( "JnBnbuUnLogn",
            "Unable to login, status: {0}\n{1}");

    // selection marks: unmarked, partly marked, marked; the NOSEL ones for items that can't be selected
    public static final String GF_UNMARK = ResourceTranslator.translateDefaultBundle( "JnBnbuGFUnmk", "vrts/nbu/images/unmark.gif");
    public static final String GF_PARTMARK = ResourceTranslator.translateDefaultBundle( "JnBnbuGFPtmk", "vrts/nbu/images/partmark.gif");
    public static final String GF_MARK = ResourceTranslator.translateDefaultBundle( "JnBnbuGFMark", "vrts/nbu/images/mark.gif");
    public static final String GF_NOSEL_UNMARK = ResourceTranslator.translateDefaultBundle( "JnBnbuGFNsUn", "vrts/nbu/images/nosel_unmark.gif");
    public static final String GF_NOSEL_PARTMARK = ResourceTranslator.translateDefaultBundle( "JnBnbuGFNsPt", "vrts/nbu/images/nosel_partmark.gif");
    public static final String GF_NOSEL_MARK = ResourceTranslator.translateDefaultBundle( "JnBnbuGFNsMk", "vrts/nbu/images/nosel_mark.gif");
    /**
     * The URLs are made from the translated paths and must stay declared after them. Interface
     * fields initialize in order, so moving these lines up would pass null paths to Util.getURL.
     */
    public static final URL URL_GF_UNMARK = Util.getURL( GF_UNMARK );
    public static final URL URL_GF_PARTMARK = Util.getURL( GF_PARTMARK );
    public static final URL URL_GF_MARK = Util.getURL( GF_MARK );
    public static final URL URL_GF_NOSEL_UNMARK = Util.getURL( GF_NOSEL_UNMARK );
    public static final URL URL_GF_NOSEL_PARTMARK = Util.getURL( GF_NOSEL_PARTMARK );
    public static final URL URL_GF_NOSEL_MARK = Util.getURL( GF_NOSEL_MARK );
}
