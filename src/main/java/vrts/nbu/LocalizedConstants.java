package vrts.nbu;

import vrts.common.utilities.ResourceTranslator;

/**
 * Constants used by the NetBackup parts of the console.
 */
public interface LocalizedConstants extends vrts.LocalizedConstants {

    public static final String ERR_Unable_to_login = ResourceTranslator.translateDefaultBundle( "JnBnbuUnLogn",
            "Unable to login, status: {0}\n{1}");
}
