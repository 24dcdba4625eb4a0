package vrts;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import vrts.common.utilities.AttentionDialog;
import vrts.common.utilities.Debug;
import vrts.common.utilities.HostnameValidator;
import vrts.common.utilities.Util;

/**
 * NbjConfig is a Singleton class to define and parse NetBackup Java
 * configuration options.
 *
 */
public class NbjConfig implements NbjConfigConstants, LocalizedConstants
{
	
	/* What's our instance */
  	private static NbjConfig instance_ = null;
	/**
	 * Assigned only when a valid NBJAVA_CLIENT_PORT_WINDOW range is read. Otherwise it stays null.
	 */
	private static LocalPortManager localPortMgr_ = null;

	/* Properties based variable to hold the config options */
	private static Properties nbjOptions_;

	/* Variables to hold the config options */
	private static int    bpjavaPort_   = 0;
	private static int    vnetdPort_    = 0;
	/**
	 * Each *Chk_ or *Set_ flag records that its option has been read and cached.
	 * reReadConfiguration clears four of them.
	 */
	private static boolean inFirewallEnvChk_ = false;
	private static boolean inFirewallEnv_    = false;
	private static boolean localPortRangeUsageChk_ = false;
	private static boolean localPortRangeUsage_    = false;
	private static int    begLocalPort_  = 0;
	private static int    endLocalPort_  = 0;
	private static boolean useBpdbjobsChk_   = false;
	private static boolean useBpdbjobs_      = false;
	private static boolean forceIPAddrLookupChk_ = false;
	private static boolean forceIPAddrLookup_    = false;
	private static boolean useDirectConnect_     = false;
	private static boolean isDirectConnectSet_   = false;
	private static boolean exitOnError_          = false;
	/**
	 * Set to false while setNbjOptions runs, and it stays false after any failed load.
	 */
	private static boolean	configValid_		= true;

	/* What configuration file's in use */
	private static String confFile_ = null;

	/**
	 * Constructor is private in order to prevent instantiation from other classes
	 */
	private NbjConfig()
	{
		nbjOptions_ = new Properties();
		// The system property overrides the default file name. The chosen name is kept in
		// confFile_ for rereads.
		String fn = System.getProperty(NBJCONFIG_PROPERTY_NAME, DEFAULT_NBJCONFIG_FN);
		confFile_ = fn;
		setNbjOptions(nbjOptions_, fn);
	}

 	/**
     * getInstance is a static method, which returns an instance of this class.  
     * @return NbjConfig
     */
    public static NbjConfig getInstance() 
	{
		return getInstance(true);
    }

 	public static NbjConfig getInstance(boolean exitOnError) 
	{
		if (instance_ == null)
		{
			synchronized (NbjConfig.class)
			{
				// Only the first call's exitOnError is kept, and later arguments are ignored. It
				// is set before construction because setNbjOptions reads it.
				if (instance_ == null)	{
					exitOnError_ = exitOnError;
					instance_ = new NbjConfig();
				}
			}
		}
		return instance_;
    }

	/**
	 * getOptionValue determines and return the value for the specified option name.
	 * @param name
	 * @return String - value of the option
	 */
	public static String getOptionValue(String name)
	{
		String value = null;
		// Case-insensitive linear scan that returns null when no key matches. nbjOptions_ is
		// created by the constructor, so getInstance must have run first.
		Enumeration en = nbjOptions_.propertyNames();
		while (en.hasMoreElements())
		{
			String key = (String)en.nextElement();
			if (key.equalsIgnoreCase(name))	{
				value = nbjOptions_.getProperty(key);
				break;
			}
		}
		return value;
	}
 	    
	/**
     * Returns bpjava port number.
     * @return int
     */
    public int getBpjavaPort() 
	{
		return bpjavaPort_;
    }

	/**
     * Returns vnetd port number.
     * @return int
     */
    public int getVnetdPort() 
	{
		return vnetdPort_;
    }

	/**
	 * inFirewallEnv returns a flag indicating if
	 * communication with master server is through a firewall.
	 * @return boolean
	 */
	public boolean inFirewallEnv()
	{
		if (! inFirewallEnvChk_)
		{
			String op = getOptionValue("NBJAVA_CONNECT_OPTION");
			// Only the exact value "1" enables this. Values such as "01" or "true" give false.
			if (op.equals("1"))	{
				inFirewallEnv_ = true;
			}
			else {
				inFirewallEnv_ = false; // Default
			}
			inFirewallEnvChk_ = true;
		}
		return inFirewallEnv_;
    }

	/**
	 * useDirectConnect returns a flag indicating if the Console should use 
	 * direct connect or not.
	 * @return boolean
	 */
	public boolean useDirectConnect()
	{
		if (! isDirectConnectSet_)
		{
			String op = getOptionValue("NBJAVA_DIRECT_CONNECT");
			// Same rule as inFirewallEnv: only "1" means true.
			useDirectConnect_ = op.equals("1");
			isDirectConnectSet_ = true;
		}
		return useDirectConnect_;
    }

	/**
	 * getStartingLocalPort returns the starting local port number for local (client) communication with the master server.
	 * @return int
	 */
	public int getStartingLocalPort()
	{
		return begLocalPort_;
    }

	/**
	 * getEndingLocalPort returns the ending local port number for local
	 * (client) communication with the master server.
	 * @return int
	 */
	public int getEndingLocalPort() 
	{
		return endLocalPort_;
    }

	/**
	 * getNextLocalPort returns the next available local port.
	 * @return int
	 */
	public int getNextLocalPort()
	{
		// localPortMgr_ exists only after a valid port window has been read.
		return localPortMgr_.getNextPort();
    }

	public void setNextLocalPort(int startPort)
	{
		// Both bounds are inclusive. An out-of-range start is ignored and logged only at debug
		// level 2.
		if ((startPort >= begLocalPort_) && (startPort <= endLocalPort_))
		{
			localPortMgr_.setNextPort(startPort);
		}
		else
		{
			if (Debug.debugLevel == 2)
				System.out.println(
					Util.format("NbjConfig:setNextLocalPort: value, {0}, out of range - ignored.", String.valueOf(startPort)));	
		}
	}

	/**
	 * rangeOfLocalPorts indicates if a range of local port numbers is being used.
	 * @return boolean
	 */
	public boolean rangeOfLocalPorts() 
	{
		return localPortRangeUsage_;
    }

	/**
	 * useBpdbjobs returns a flag indicating if the Console should use NB's
	 * bpdbjobs or not.
	 * @return boolean
	 */
	public boolean useBpdbjobs()
	{
		if (! useBpdbjobsChk_)
		{
			String op = getOptionValue("USE_BPDBJOBS");
			if (op.equals("1"))	{
				useBpdbjobs_ = true;
			} else {
				useBpdbjobs_ = false; // Default
			}
			useBpdbjobsChk_ = true;
		}
		return useBpdbjobs_;
    }

	/**
	 * forceIPAddrLookup determines whether IP Address lookup should be forced.
	 * @return boolean
	 */
	public boolean forceIPAddrLookup() 
	{
		if (! forceIPAddrLookupChk_)
		{
			String op = getOptionValue("FORCE_IPADDR_LOOKUP");
			if (op.equals("1"))	{
				forceIPAddrLookup_ = true;
			}
			else {
				forceIPAddrLookup_ = false; // Default
			}
			forceIPAddrLookupChk_ = true;
		}
		return forceIPAddrLookup_;
    }

	private void initializePortData()
      throws InvalidConfigValueException
	{
		String portStr;
		/********************************************************
		 * BPJAVA_PORT
		 ********************************************************/
		portStr = getOptionValue("BPJAVA_PORT");
		try
		{
			// A missing or non-numeric value becomes an InvalidConfigValueException that names the
			// option and the raw text. If this fails, VNETD_PORT is not read and keeps its earlier
			// value.
			bpjavaPort_ = new Integer(portStr);
		}
		catch (Exception e)
		{
			String errDetails = Util.format(
				  FMT_ERR520_Config_Value,
					new Object [] {"BPJAVA_PORT", portStr});
			System.out.println(errDetails);
			throw new InvalidConfigValueException(errDetails);
		}
	/********************************************************
	 * VNETD_PORT
	 ********************************************************/
    portStr = getOptionValue("VNETD_PORT");
    try
    {
		  vnetdPort_  = new Integer(portStr);
	  }
	  catch (Exception e)
		{
      String errDetails = Util.format(
        FMT_ERR520_Config_Value, new Object[] {"VNETD_PORT", portStr});
	    System.out.println(errDetails);
      throw new InvalidConfigValueException(errDetails);
	  }
	}

	/**
	 * Verifies the NBJAVA_CLIENT_PORT_WINDOW option, which holds a beginning
	 * and an ending local port separated by a space.  Examples:<br>
	 *    0 0 -> no range of local port values<br>
	 *    4096 8192 -> valid range of local port values<br>
	 *    555 aaa -> not valid<br>
	 *    5000 5001 -> not valid, the range must span at least 120 ports<br>
	 */

	private void checkClientPortWinOption()
			throws InvalidNBJavaClientPortWinException
	{
		String portWindowStr = getOptionValue("NBJAVA_CLIENT_PORT_WINDOW");
		try
		{
			String begPortStr;
			String endPortStr;
			// Both tokens are read before the "0" test, so "0" alone fails for lack of a second
			// token. Extra tokens are ignored.
			StringTokenizer st = new StringTokenizer(portWindowStr, " ");
			begPortStr = st.nextToken();
			endPortStr = st.nextToken();
			if (begPortStr.equals("0"))	{
				localPortRangeUsage_ = false;
			}
			else
			{
				// Worked example: "4096 8192" spans 4096 ports and is accepted when that is at
				// least MIN_NUMBER_OF_LOCAL_PORTS, while "8192 4096" fails the ordering test.
				// These fields keep the parsed values even when the window is rejected.
				begLocalPort_ = (new Integer(begPortStr)).intValue();
				endLocalPort_ = (new Integer(endPortStr)).intValue();
				if ((begLocalPort_ < endLocalPort_) &&
						((endLocalPort_-begLocalPort_) >= MIN_NUMBER_OF_LOCAL_PORTS))
				{
					localPortRangeUsage_ = true;
					localPortMgr_ = LocalPortManager.getInstance(begLocalPort_, endLocalPort_);
				} else {
					throw new InvalidNBJavaClientPortWinException("");
				}
			}
		}
		catch (Exception e)
		{
			// Every failure, including the one thrown just above, is rethrown with the FMT_ERR519
			// message and leaves range usage off.
			localPortRangeUsageChk_ = true;
			localPortRangeUsage_    = false;
      String errDetails = Util.format(
        FMT_ERR519_Client_Port_Win, portWindowStr);
      System.out.println(errDetails);
      throw new InvalidNBJavaClientPortWinException(errDetails);
		}
		localPortRangeUsageChk_ = true;
	}

	private void setDefaultsNotConfigured(Properties props, String[][] DEFAULT_OPTION_VALUES)
	{
		boolean found = false;
		// Each row is {name, value}. A default is added only when no existing key matches the name
		// ignoring case, so configured values are never overwritten.
		for (int i=0; i<DEFAULT_OPTION_VALUES.length; i++)
		{
			Enumeration en = nbjOptions_.propertyNames();
			while (en.hasMoreElements())
			{
				String key = (String)en.nextElement();
				if (DEFAULT_OPTION_VALUES[i][0].equalsIgnoreCase(key))
				{
					found = true;
					break;
				}
			}
			if (! found)
			{
				props.setProperty(DEFAULT_OPTION_VALUES[i][0], DEFAULT_OPTION_VALUES[i][1]);	
			}
			found = false;			
		}
	}

	private void setNbjOptions(Properties nbjOptions, String confFile)
	{
      String startErrorMsg = LocalizedConstants.FMT_Catastrophic_Err_During_Init;
		File cf = new File(confFile);
		// A missing or unreadable file is reported, and loading then continues with defaults only.
		if (!cf.exists() || !cf.canRead()) {
            String errDetails = Util.format (FMT_ERR521_Config_File_Doesnt_Exist, confFile);
            errDetails = Util.format (FMT_Default_Config_Used, errDetails);
            System.out.println ("INITIALIZATION error:\n" + errDetails);
            AttentionDialog.showMessageDialog( 
                new Frame(), 
                errDetails,
                LocalizedConstants.DG_Err_Dlg_Title_For_Init_Errors,
                JOptionPane.ERROR_MESSAGE );
        } else {
        	try (FileInputStream cis = new FileInputStream(cf))
        	{
        		nbjOptions.load(cis);
			}
			catch (IOException e) {
				String caughtMsg = LocalizedConstants.FMT_ERR522_Cant_Read_Config_File;
				String errDetails = Util.format (caughtMsg, new Object[] {confFile,e.getMessage()});
				errDetails = Util.format (FMT_Default_Config_Used, errDetails);
				System.out.println ("INITIALIZATION error:\n" + errDetails);
				AttentionDialog.showMessageDialog( 
					new Frame(), 
					errDetails,
					LocalizedConstants.DG_Err_Dlg_Title_For_Init_Errors,
					JOptionPane.ERROR_MESSAGE );
			}
		}
		// Stays false unless every step below succeeds. Defaults must be filled first, because the
		// port checks read options through getOptionValue.
		configValid_ = false;
		try {
			setDefaultsNotConfigured(nbjOptions, NbjConfigConstants.defaultNbjOptionsArray_);
	        initializePortData();
			checkClientPortWinOption();
			// This call also caches the force-lookup flag during loading.
			HostnameValidator.setForceIPAddrLookup(forceIPAddrLookup());
			configValid_ = true;
		} catch (Exception e) {
			System.out.println ("INITIALIZATION error:\n" + e);
			String errDetails = Util.format(startErrorMsg, new Object[] {e.getMessage(),confFile});
			AttentionDialog.showMessageDialog( 
				new Frame(), 
				errDetails,
				LocalizedConstants.DG_Err_Dlg_Title_For_Init_Errors,
				JOptionPane.ERROR_MESSAGE );
			// With exitOnError_ set, the process exits with status 1. Otherwise callers must check
			// configurationValid().
			if (exitOnError_) {
				System.exit(1);
			}
		}
	}
 	
	public boolean configurationValid() {
		return configValid_;
	}
	
	public String getConfFile()	{
		return confFile_;
	}
	
	public void reReadConfiguration() {
		// Rereads the file chosen at construction without consulting the system property again.
		// Errors are handled as at startup, including the exit.
		nbjOptions_.clear();
		inFirewallEnvChk_ = isDirectConnectSet_ = useBpdbjobsChk_ = forceIPAddrLookupChk_ = false;
		setNbjOptions(nbjOptions_, confFile_);
	}
}
