package vrts.common.server;

/**
 * Common constants and error codes for the components of NbuServer (ServerRequest,
 * ServerHandler, FileModel).  Complements the NBMSConstants interface used by the
 * UserServer/UserServer2 programs on the server side.
 */
public interface Constants {
    /* ServerRequest regex commands */
    /** C API Java_vrts_common_utilities_JniShell for a command that doesn't return anything
        but will monitor file parms for existence and abort if not found. */
    public static final int EXEC_NORETURN = 0;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that returns a String
        of everything the command returns. */
    public static final int EXEC_RETURN = 1;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that returns a List
        of directories from a file listing. */
    public static final int DIR_LIST = 2;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that returns List which
        contains a list of directories as well as file info for each file. */
    public static final int DIR_AND_FILE_LIST = 3;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that return a file
        and parms (offset, length). */
    public static final int READ_FILE = 4;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that writes a file.
        The server handler filename is NULL. */
    public static final int WRITE_FILE = 5;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that writes a file.
        The server handler named file. */
    public static final int WRITE_NAMED_FILE = 6;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that returns info
        on a specific file or directory. */
    public static final int FILE_DETAILS = 7;

    /** C API Java_vrts_common_utilities_JniShell parm for reading part of a
        specific file. */
    public static final int READ_PARTIAL_FILE = 8;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that returns a String
        of everything the command returns. The returned value is converted to a List. */
    public static final int EXEC_LIST_RETURN = 9;

    /** Int that matches EXEC_RETURN in order to make a C call to bpdbjobs
        for all jobs and respect the NB_LAST_INTERVAL env var. */
    public static final int EXEC_BPDBJOBS = 10;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that writes a file.
        The server handler writes a named file but will only do so if the file doesn't already
        exist. */
    public static final int WRITE_NAMED_FILE_CONDITIONALLY = 11;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that deletes the
        list of named files parameters given to it. */
    public static final int DELETE_FILES = 12;

    /** C API Java_vrts_common_utilities_JniShell parm for a command that runs a command
        without waiting for it (ie. the process will not be monitored). */
    public static final int EXEC_NOMONITOR = 13;

    /** Shutdown the nbuserver main thread:
        NBMS_SHUTDOWN. */
    public static final int SHUTDOWN = 98;

    /** Shutdown a nbuserver worker thread:
        S_SHUTDOWN. */
    public static final int US_SHUTDOWN = 99;

    /** Logon to the nbuserver worker thread:
        NBJ_LOGON. */
    public static final int LOGON = 100;

    /** Logon to the main nbuserver thread thread:
        NBJ_LOGON_TO_MSERVER. */
    public static final int LOGON_TO_MSERVER = 101;

    /** NBJ_AUTHORIZE */
    public static final int AUTHORIZE = 102;

    /** Get environment variables. */
    public static final int GETENV = 103;

    /** Get file listing/file info */
    public static final int REALDIR = 115;

    /** Connect to NetBackup Job manager */
    public static final int CONNECT_TO_BPJOBD = 119;

    /** Disconnect to NetBackup Job manager */
    public static final int DISCONNECT_FROM_BPJOBD = 120;

    /** Generate random key. */
    public static final int RANDOM_KEY = 118;

    /* ServerRequest request client commands */
    public static final int BPCD_GET_GENDER = 200;

    /**
     * Values from 200 upward are ServerRequest client commands, separate from the regex command
     * codes 0 to 13 and the 98 to 120 control codes.
     */
    public static final int BPCD_GET_HOST_CONFIG = 201;

    public static final int BPCD_GET_USER_CONFIG = 202;

    public static final int BPCD_GET_FILE_CONTENTS = 203;

    public static final int BPCD_GET_SPECIAL_CONFIG_INFO = 204;

    /** Representations of vfm plugin requests that correspond to the
        VFM_METHODS and VFM_METHOD_CONF client commands, respectively. */
    public static final String VFM_METHODS_REQ_TYPE = "VFM_METHODS";
    /**
     * These request types are strings, not numbers, so they never collide with the numeric command
     * codes around them.
     */
    public static final String VFM_METHOD_CONF_REQ_TYPE = "VFM_METHOD_CONF";

    public static final int BPCD_GET_DIR_AND_FILE_LIST = 205;

    public static final int BPCD_GET_DIR_ONLY_LIST = 206;

    public static final int BPCD_UPDATE_HOST_CONFIG = 209;

    public static final int BPCD_UPDATE_USER_CONFIG = 210;

    /**
     * These small values sit outside the 200-series range. They are not command codes and must not
     * be matched against one.
     */
    public static final int BPCD_UPDATE_HOST_NON_CONFIG_DATA_NO = 1;

    public static final int BPCD_UPDATE_USER_NON_CONFIG_DATA_NO = 2;

    public static final int BPCD_GET_STUNIT_LIST = 213;

    public static final int BPCD_EXECUTE_CMD = 214;

    public static final int BPCD_EXECUTE_CMD_W_LOG = 215;

    public static final int BPCD_EXECUTE_CMD_W_STAT = 216;

    public static final int BPCD_EXECUTE_CMD_IMMEDIATE = 217;

    public static final int BPCD_RENAME_FILE = 219;

    public static final int BPCD_WRITE_FILE = 220;

    public static final int BPCD_WRITE_FILE_W_MODE = 221;

    /**
     * 231 is listed after 221 by meaning, not by value. The codes 222 to 230 are already taken.
     */
    public static final int BPCD_WRITE_FILE_W_MODE_FLAGS = 231;

    public static final int BPCD_GET_PROCESS_STATUS = 222;

    /**
     * Process-group selectors are strings starting with '#', not numeric codes.
     */
    public static final String BPCD_GET_PS_NB_PROCESSES = "#NB";

    public static final String BPCD_GET_PS_MM_PROCESSES = "#MM";

    public static final String BPCD_GET_PS_AR_PROCESSES = "#AR";

    public static final String BPCD_GET_PS_ALLBP_PROCESSES = "#ALLBP";

    public final static String BPCD_GET_PS_ANY_PROCESSES = "#ANY";

    public final static int BPCD_SEND_SIGNAL = 223;

    /**
     * A small value outside the 200-series range. It is not a command code.
     */
    public final static int BPCD_SEND_SIGNAL_NON_PID_DATA_NO = 2;

    public final static int BPCD_GET_STUNIT_GROUP_UNITS = 226;

    public final static int BPCD_GET_STUNIT_GROUP_NAMES = 227;

    public final static int BPCD_GET_STUNIT_GROUP_AND_UNIT_NAMES = 228;

    public final static int BPCD_GET_STUNIT_AND_GROUP_LIST = 229;

    public final static int BPCD_GET_NB_HOST_INFO = 230;

    /* vxssd connect to qfmd */
    public static final int VM_GET_POOL_LIST = 500;
    /**
     * Codes 500 to 506 are the same numbers as NO_PORTS_AVAILABLE_CODE through
     * CANT_CONNECT_US_CODE below. A bare int is readable only if it is known to be a request or a
     * status.
     */
    public static final int VM_GET_POOL_LIST_FROM_STUNIT = 501;
    public static final int VM_OPRD_EXTALL_RQST = 502;
    public static final int VM_OPRD_XDRAW_RQST = 503;
    public static final int VM_OPRD_HOSTINFO_RQST = 504;
    public static final int VM_INITLIST_JAVALIST_B = 505;
    public static final int VLT_PROFILES_RQST = 506;

    // Special error code for cases when exceptions prevent PreparedRequest from
    // writing data over socket.
    public static final int BAD_STATUS = 1000;

    /**
     * Marks the end of a command's output in a stream, so it must not appear in normal output.
     */
    public static final String CMD_OUTPUT_DELIM = "###EnD";

    /** Error return codes from nbuserver thread once a connection is established. */
    public static final int NO_PORTS_AVAILABLE_CODE = 500;
    /**
     * Server error codes run from 500 upward. 0 means success, as ConnectionService checks after
     * Logon.
     */
    public static final int UNAUTHORIZED_CODE = 501;
    public static final int NO_AUTH_LEVEL_CODE = 502;
    public static final int INVALID_USER_CODE = 503;
    public static final int WRONG_PW_CODE = 504;
    public static final int CANT_CONNECT_CODE = 505;
    public static final int CANT_CONNECT_US_CODE = 506;
    public static final int CONNECTION_BROKEN_CODE = 507;
    public static final int CANT_WRITE_FILE_CODE = 508;
    public static final int CANT_EXECUTE_PROG_CODE = 509;
    public static final int FILE_ALREADY_EXISTS_CODE = 510;
    public static final int JCAVA_INTERFACE_ERROR_CODE = 511;
    public static final int JCAVA_NO_STATUS_CODE = 512;

    /* C Messages.h error codes */
    public static final int JCAVA_VERSION_MISMATCH_CODE = 514;
    public static final int INVALID_ARG_CODE = 515;
    public static final int SETLOCALE_FAILED_CODE = 516;

    /* NetBackup admin client error codes */
    public static final int CANT_CONNECT_VNETD_CODE = 517;
    public static final int NO_LOCAL_PORTS_AVAILABLE_CODE = 518; // This is Windows-specific
    public static final int INVALID_NBJAVA_CLIENT_PORT_WIN_CODE = 519;
    public static final int INVALID_CONFIG_VALUE_CODE = 520;
    public static final int CONFIG_FILE_DOESNT_EXIST_CODE = 521;
    public static final int CANT_READ_CONFIG_FILE_CODE = 522;
    /**
     * Upper bound of the error range. New error codes must stay at or below 599.
     */
    public static final int END_OF_ERROR_CODE_RANGE = 599;

    /**
     * Negative, so it can match neither success (0) nor any error code in 500 to 599.
     */
    public static final int LOGON_CANCELED = -999;

    /* NetBackup path information */
    public static final String NB_LOCATION = "/usr/openv/netbackup/";
    /**
     * Relative to NB_LOCATION. NB_LOCATION ends in '/', so plain concatenation gives
     * "/usr/openv/netbackup/logs/user_ops/".
     */
    public static final String TMP_FILE_LOCATION = "logs/user_ops/";
    /**
     * Ends in '/' so a subdirectory name can be appended directly.
     */
    public static final String NBVM_DIR_PRE = "/usr/openv/";
    public static final String AUTH_FILE = "auth.conf";

    /* Environment variables */
    public static final String WIN95 = "Windows 95";
    public static final String WINNT = "Windows NT";
    public static final String OS2 = "OS/2";
    public static final String SOLARIS = "Solaris";
    public static final String WIN95_USER = "user";
    public static final String WIN_USERNAME = "USERNAME";
    public static final String WIN_HOME = "HOME";
    public static final String WIN_WINNDIR = "WINDIR";
    public static final String WIN_SYSROOT = "SYSTEMROOT";
    public static final String WIN_HOMEDRIVE = "HOMEDRIVE";
    public static final String WIN_HOMEPATH = "HOMEPATH";
    public static final String UNKNOWN = "unknown";

}
