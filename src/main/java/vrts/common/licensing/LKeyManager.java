package vrts.common.licensing;

import java.awt.Dialog;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.common.server.ServerException;
import vrts.common.server.ServerRequest;
import vrts.common.server.ServerRequestPacket;
import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.CommonTextField;
import vrts.common.utilities.InputTextDialog;
import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.framework.UIArgumentSupplier;

/**
 * Runs bpminlicense on each host through a cloned server connection and parses its -parsable
 * output into KeyData entries held in keyHash.
 */
public class LKeyManager implements LocalizedConstants {
	private String admincmdPath	=	"";
	private String licenseCmd	=	"";
	private ServerRequest m_SR			=	null;
	private ServerRequestPacket m_SRP		=	null;
	private UIArgumentSupplier m_argSup = null;
	private Dialog m_Parent;

	private Hashtable	keyHash;

	static final int INVALID_KEY	=	223;
	static final int DUPLICATE_KEY	=	226;
	static final int NO_KEYS		=	227;

	private StringBuffer sb_BadHosts = new StringBuffer();
	private AttentionDialog dlg = null;
	private Vector goodHosts = null;

	public LKeyManager(UIArgumentSupplier argSup) {
		m_argSup	=	argSup;
		keyHash		=	new Hashtable(10);
	}

	/**
		establish connection
		@return 0 if successful/ -1 if encountered an exception
	*/
	private int Logon() {
		if (m_SR == null) {
			try	{
				if (m_argSup != null) {
					m_SR = m_argSup.getServerRequest().cloneMe();
				}
				// The command name is appended straight to the admin path, so that path must end
				// with a separator; the quotes keep a path with spaces as one argument.
				licenseCmd = "\"" + m_SR.getNBAdmincmdPath() + "bpminlicense\"";
			}
			catch (ServerException e) {
				System.out.println(e);
				return -1;
			}
		}
		return 0;
	}

	void setParent(Dialog parent) {
		m_Parent = parent;
	}

	/**
		wraps a value in double quotes so that it is passed as a single argument
		@param value argument value
		@return quoted argument
	*/
	private static String quoteArg(String value) {
		// Double quotes are dropped rather than escaped so the value cannot end the quoting early,
		// e.g. ab"c becomes "abc"; null becomes "".
		StringBuffer sb = new StringBuffer("\"");
		if (value != null) {
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				if (c != '"') {
					sb.append(c);
				}
			}
		}
		return sb.append('"').toString();
	}

	/**
		adds a new key
		@return 0 if successful/ 1 if the server reported a problem/ -1 if encountered an exception
	*/
	int addKey(String key, String host) {
		 Object	obj =	null;
		 String commandOutPut = "";
		 String message = "";
		 if (Logon() == 0) {
			try {
				StringBuffer sb = new StringBuffer();
				sb.append(licenseCmd).append(" -M ").append(quoteArg(host))
				.append(" -add_keys ").append(quoteArg(key));
				String command = sb.toString();
				m_SRP = m_SR.execCommand(command, true);
				String[] dataFromServer = m_SRP.dataFromServer;


				// Success is judged only by empty output; the status code only chooses the
				// message, and the last output line is shown for codes other than the two known
				// ones.
				if (dataFromServer.length > 0) {

					if (m_SRP.statusCode == INVALID_KEY) {
						message = m_SRP.statusCode + " " +
						ERROR_Invalid_Key;

					} else if (m_SRP.statusCode == DUPLICATE_KEY) {
						message = m_SRP.statusCode + " " +
						ERROR_Duplicate_Key;

					} else {
						message = m_SRP.statusCode + " " +
						m_SRP.dataFromServer[m_SRP.dataFromServer.length - 1];

					}
					AttentionDialog dlg =
						new AttentionDialog(m_Parent, message, DG_Warning);
					dlg.resizeDialog(dlg);
					dlg.setVisible(true);

					// Reselecting the entry text lets the user retype the key right after the
					// warning.
					if (m_Parent instanceof InputTextDialog) {
						CommonTextField tf =
						((InputTextDialog)m_Parent).getTextField();
						tf.setCaretPosition(0);
						tf.selectAll();
						tf.requestFocus();
					}
					return 1;
				}
			}

			catch (ServerException e)
			{
				e.printStackTrace();
				return -1;
			}
		}
		return 0;
	}


	/**
		deletes a key
		@return status	0 if successful/ 1 if the server reported a problem/ -1 if encountered an exception
	*/
	int deleteKey(String key, String host) {
		 Object	obj =	null;
		 String commandOutPut = "";
		 String message = "";
		 if (Logon() == 0) {
			 try {
				StringBuffer sb = new StringBuffer();
				sb.append(licenseCmd).append(" -M ").append(quoteArg(host))
				.append(" -delete_keys ").append(quoteArg(key));
				String command = sb.toString();
				m_SRP = m_SR.execCommand(command, true);
				String[] dataFromServer = m_SRP.dataFromServer;

				if (dataFromServer.length > 0) {
					message = m_SRP.statusCode + " " +
					m_SRP.dataFromServer[m_SRP.dataFromServer.length - 1];
					AttentionDialog dlg =
					new AttentionDialog(m_Parent, message,	DG_Warning);
					dlg.resizeDialog(dlg);
					dlg.setVisible(true);
					return 1;
				}
			}

			catch (ServerException e)
			{
				System.out.println(e);
				return -1;
			}
		}
		return 0;
	}


	/**
		get a hashtable of key(KeyData) objects keyed by "host.key"
		@return status	null if logon failed/ hashtable object
	*/
	Hashtable getAllKeys(String[] hostsArr) {
		Object	obj		=	null;
		String commandOutPut = "";
		goodHosts = new Vector(hostsArr.length);
		int status;

		if (Logon() == 0) {
			try {
				// The same table instance is cleared and refilled on every call, so a caller's
				// earlier reference also changes.
				keyHash.clear();

				StringBuffer sb = new StringBuffer();

				for (int i = 0; i < hostsArr.length; i++) {
					sb.append(licenseCmd).append(" -M ").append(quoteArg(hostsArr[i])).append(" -parsable ");
					String command = sb.toString();
					sb.setLength(0);

					m_SRP = m_SR.execCommand(command, true);
					status = 0;
					// Status 0 parses every output line as one key; NO_KEYS still counts the host
					// as good but shows its own message; any other status collects the host for
					// one combined warning after the loop.
					if (m_SRP.statusCode == 0) {
						goodHosts.addElement(hostsArr[i]);
						for (int j = 0; j < m_SRP.dataFromServer.length; j++) {
							parse_fillKeyList(m_SRP.dataFromServer[j], hostsArr[i]);
						}
					} else if (m_SRP.statusCode == NO_KEYS) {
						goodHosts.addElement(hostsArr[i]);
						AttentionDialog.showMessageDialog( m_Parent, m_SRP.errorMessage, DG_Warning, 0 );
					} else {
						sb_BadHosts.append(hostsArr[i]).append(" ");
					}
				}
				if (sb_BadHosts.length() > 0) {
					String message = ERROR_Problemobtaininginfoforhosts + sb_BadHosts.toString();
					dlg = new AttentionDialog(m_Parent, message,	DG_Warning);
					dlg.resizeDialog(dlg);
					dlg.setVisible(true);
					sb_BadHosts.setLength(0);
				}
			}
			catch (ServerException e) {
				System.out.println(e);
			}
			return keyHash;
		}
		// Null is returned only when logon fails.
		return null;
	}

	Vector getGoodHosts() {
		return goodHosts;
	}

	private void parse_fillKeyList(String str, String host) {
		KeyData o = new KeyData();
		o.key = getTokenValue(str, "UKEY");
		o.server = host;
		o.date_added = getDate(str, "UXTIME");
		o.product = getProduct(str, "PRID");
		o.count = getCount(str, "COUNT");
		o.valid = isKeyValid(str, "ACTIVE_COUNT");
		o.expiration = getExpirationDate(str, "UXDEXPIRE");
		o.feature = getFeatures(str, "FID");
		// Entries are keyed "host.key", so the same key reported twice for one host keeps only the
		// last one.
		keyHash.put(o.server + "." + o.key, o);
	}

	/**
	 * Finds the first occurrence of the text, which may sit inside a longer name; a match at
	 * position 0 counts as absent. One character after the token is skipped, so "a UKEY=ABC;b"
	 * gives "ABC".
	 */
	private String getTokenValue(String str, String token) {
		String value;
		int index1, index2;
		index1 = str.indexOf(token);
		if (index1 > 0) {
			 index2 = str.indexOf(";", index1);
			 if (index2 < 0) {
				index2 = str.length();
			 }
			 value = str.substring(index1 + token.length() + 1, index2);
		} else {
			value = "";
		}
		return value;
	}

	/**
	 * The product is the text between the first "(" anywhere in the line and the next ")", taken
	 * only when PRID is present.
	 */
	private String getProduct(String str, String token) {
		String product;
		int index1, index2;

		index1 = 0;
		index2 = 0;
		product = "";

		if (! getTokenValue(str, "PRID").equals("")) {
			index1 = str.indexOf("(");
			if (index1 >= 0) {
				index2 = str.indexOf(")", index1+1);
			}
			if (index2 > -1) {
				product = str.substring(index1 + 1, index2);
			}
		}
		return product;
	}

	/**
	 * The ID is the PRID value up to its first space, e.g. "6 (x)" gives "6"; a value with no
	 * space gives "".
	 */
	private String getProductID(String str, String token) {
		String productID = "";
		String temp;
		int index1, index2;

		index1 = 0;
		index2 = 0;
		temp = getTokenValue(str, token);
		if (! temp.equals("")) {
			index2 = temp.indexOf(" ");
			if (index2 > 0) {
				productID = temp.substring(index1, index2);
			}
		}
		return productID.trim();
	}

	private boolean isDCKey(String str, String token) {
		boolean is =	false;
		String product_id	=	getProductID(str, token);
		if (product_id.equals("6")) {
			is =	true;
		}
		return is;
	}


	private String getCount(String str, String token) {
		String count = "";
		// For product ID "6" the count cell shows ST_See_License_Certificate instead of the COUNT
		// value.
		if (isDCKey(str, "PRID")) {
			count = ST_See_License_Certificate;
		} else {
			count = getTokenValue(str,"COUNT");
		}
		return count;
	}


	/**
	 * Counts whole tokens split on space, '=' and ';', so "FID" inside a longer name is not
	 * counted here.
	 */
	int countOfFeatures(String str, String token) {
		int count=0;
		String delim = " =;";
		StringTokenizer st = new StringTokenizer(str, delim);
		while (st.hasMoreTokens()) {
			if (st.nextToken().equals(token)){
				count++;
			}
		}
		return count;
	}

	/**
		get a list of all the the features present in a particular key
		@param str complete string of the key
		@param token The feature token "FID"
		@return : String [][] containing the feature value and its active state, empty if none
	*/
	String[][] getFeatures(String str, String token) {
		int index1 = 0, index2 = 0, startPos = 0;
		int count = countOfFeatures(str, token);
		String features[][] = new String[count][2];
		for(int j=0; j<count; j++) {
			index1 = str.indexOf(token, startPos);
			index2 = str.indexOf(";", index1);
			if (index2 < 0) {
				index2 = str.length();
			}
			// Moving startPos past each match makes the next indexOf find the following FID.
			startPos = index1 + token.length() + 1;
			String temp = str.substring(startPos, index2);
			features[j][0] = getFeatureValue(temp);
			features[j][1] = isFeatureActive(temp);
		}
		return features;
	}

	/**
		get the feature value such as NBU_SERVER, NBU_CLIENT etc
		@param str compete string
		@return : the feature value
	*/
	String getFeatureValue(String str) {
		String value;
		int index1 = str.indexOf("(")+1;
		int index2 = str.indexOf(")", index1);
		// A ")" must follow the "(", otherwise substring throws; with no "(" the value starts at
		// position 0.
		value = str.substring(index1, index2);
		return value;
	}

	/**
		if the feature is active/ not
		@param str compete string
		@return : ACTIVE/ INACTIVE / "";
	*/
	String isFeatureActive(String str) {
		String status = "";
		// "+" is checked before "-", and a sign at position 0 is ignored.
		if (str.indexOf("+") > 0) {
			status = ST_Active;
		} else if (str.indexOf("-") > 0) {
			status =  ST_Inactive;
		}
		return status;
	}


	/**
		if the key is active/ not
		@param str compete string
		@param token Key
		@return String : YES/ NO / "";
	*/
	String isKeyValid(String str, String token) {
		try {
			// ACTIVE_COUNT above 0 gives yes, 0 or less gives no, and a missing or non-numeric
			// value gives "".
			int value = Integer.parseInt(getTokenValue(str, token));
			if ( value > 0) {
				return LB_Yes;
			}
			return LB_No;
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
		converts seconds to the dateString(date+Time)
		@param str String from the -parsable output
		@param token token holding the seconds
		@return dateString(date+time)
	*/
	private String getDate(String str, String token) {

		String s = getTokenValue(str, token);
		if (! s.equals("")) {
			// The value is seconds since the epoch, and Date wants milliseconds: 1000000000 s
			// becomes 1000000000000 ms. A non-numeric value throws NumberFormatException here.
			long milliSeconds = (new Long(s)).longValue() * 1000;
			java.util.Date date = new java.util.Date(milliSeconds ) ;
			s = ResourceTranslator.formatDateTime(date);
		}
		return s;
	}

	/**
		returns a pretty print for the expiration date field in the string passed
		@param aStr String from the -parsable output
		@param token: "UXDEXPIRE"
		@return expiration date(date)
	*/
	String getExpirationDate(String aStr, String token) {
		String returnValue = "";
		String s = getTokenValue(aStr, token);
		if (! s.equals("")) {
			int index = 0;
			// The value must hold a space after the seconds and a "(" after that; "86400 (abc)"
			// gives the formatted date for 86400 s followed by " (abc)".
			int index2 = s.indexOf(" ", index);
			String sd = s.substring(index, index2);
			long milliSeconds = (new Long(sd)).longValue() * 1000;
			java.util.Date date = new java.util.Date(milliSeconds ) ;
			sd = ResourceTranslator.formatDate(date);
			index = s.indexOf("(", index2);
			returnValue = sd + " " + s.substring(index);
		} else {
			returnValue = ST_No_Expiration_Date;
		}
		return returnValue;
	}

	/**
		return the number of active features over all keys
	*/
	int getActiveKeysCount() {
		int count = 0;
		Object keyhash = null;
		for (Enumeration e = keyHash.elements() ; e.hasMoreElements() ;) {
			KeyData o = (KeyData)e.nextElement();
			String[][] featureList = o.feature;
			for (int i = 0; i < featureList.length; i++)
				if (o.feature[i][1].equals(ST_Active)) {
					count++;
				}
		}
		return count;
	}

	int getTotalFeaturesCount() {
		int count = 0;
		Object keyhash = null;
		for (Enumeration e = keyHash.elements(); e.hasMoreElements() ;) {
			KeyData o = (KeyData)e.nextElement();
			String[][] featureList = o.feature;
			for (int i = 0; i < featureList.length; i++)
				count++;
		}
		return count;
	}
}
