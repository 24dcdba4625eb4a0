package vrts;

import java.awt.Font;

/**
 * Constants used by AboutDialog.
 */
public interface AboutDialogConstants 
{
	/**
	 * Name of the image that represents the logo.
    */
   public static final String LOGO_IMAGE_FILE_NAME = "images/vrts_logo.gif";
   /**
    * Name of the image that represents the watermark.
    */
   public static final String WATERMARK_IMAGE_FILE_NAME = 
			"images/about_watermark.gif";	
   /**
    * Trademark text that precedes the product name.
    */
   public static final String TRADEMARK_STRING_SUB1 = 
			"VERITAS, the VERITAS logo, ";
   /**
    * Trademark text that follows the product name.
    */
	public static final String TRADEMARK_STRING_SUB3 = 
			" and all other VERITAS product names and slogans are trademarks or " +
			"registered trademarks of VERITAS Software Corporation. "+
			"VERITAS and the VERITAS Logo Reg. U.S. Pat. & Tm. Off. "+
			"Other product names and/or slogans mentioned herein may be "+
			"trademarks or registered trademarks of their respective companies.";

	public static final String VERITAS_COMPANY_NAME = "VERITAS Software Corporation";
	public static final String ALL_RIGHTS_RESERVED = "All Rights Reserved";

	public static final Font ABOUT_FONT_1 = new Font("SansSerif", Font.BOLD, 12);
	public static final Font ABOUT_FONT_2 = new Font("SansSerif", Font.PLAIN, 10);
	public static final Font ABOUT_FONT_3 = new Font("SansSerif", Font.PLAIN, 5);
	/**
	 * String 'Registered Trademark' symbol
	 */
	public static final String REGISTERED_TM_CHAR = "\u00ae";
	/**
	 * String 'TM' symbol
	 */
	public static final String TRADEMARK_CHAR = "(tm)";
	/**
	 * String 'Copyright' symbol
	 */
	public static final String COPYRIGHT_CHAR = "\u00a9";
	/**
	 * String "Copyright" followed by the copyright symbol
	 */
	public static final String COPYRIGHT_HEAD_STRING = "Copyright " + COPYRIGHT_CHAR;
	/**
	 * String "VERITAS NetBackup"
	 */
	public static final String NETBACKUP_PRODUCT_NAME = "VERITAS NetBackup";
	/**
	 * String "Administration Console"
	 */
	public static final String NETBACKUP_PRODUCT_DYN_NAME = "Administration Console";
	/**
	 * String "NetBackup Client"
	 */
	public static final String NETBACKUP_CLIENT_DYN_NAME = "NetBackup Client";
	/**
	 * Location of the file that has Third party copyright acknowledgments.
	 */
	public static final String THIRD_PARTY_FILE_NB_CONSOLE = "tpc_Console.txt";
	public static final String THIRD_PARTY_FILE_NB_CLIENT = "tpc_Client.txt";
	/**
	 * String: First year of the copyright (year 1993).
	 */
	public static final String FIRST_YEAR = "1993";
	/** 
	 * String: Last year of the copyright.
	 */
	public static final String CURRENT_YEAR = "2003";

}
