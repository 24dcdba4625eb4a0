/*
 * Collects the constants the framework reuses: debug verbosity levels, layout insets, action
 * command names, tree node operation names, refresh data selectors and mouse action codes. Because
 * it is an interface, every field is implicitly public, static and final, and an implementing
 * class can use the names unqualified. The primitive and string values are compile-time constants,
 * so classes that use them copy the values in, and changing one here means recompiling those
 * classes.
 */
package vrts.common.utilities.framework;

/**
 * Contains various constants that are used repeatedly by the framework
 */
public interface FrameworkConstants {
    
    /**
     * Each level is a separate bit (4, 8 and 16), so levels can be tested with a mask or compared
     * by size.
     */
    public final static int DEBUG_LEVEL_LOW = 0x04;
    public final static int DEBUG_LEVEL_MEDIUM = 0x08;
    public final static int DEBUG_LEVEL_HIGH = 0x10;
    
    /**
     * DEBUG_TABLE_CONTENTS aliases the medium level. DEBUG_TABLE_OPERATIONS_DETAILS and
     * DEBUG_TABLE_OPERATIONS both equal 16, the same value as the high level.
     */
    public final static int DEBUG_TABLE_CONTENTS = DEBUG_LEVEL_MEDIUM;
    public final static int DEBUG_TABLE_OPERATIONS_DETAILS = DEBUG_LEVEL_HIGH;
    public final static int DEBUG_TABLE_OPERATIONS = 0x10;
    
    // enables the workaround for the second CommonTable bug
    public static final boolean USE_WORKAROUND_FOR_COMMONTABLE_BUG2 = true;
    
    /**
     * These five spacing sizes are not ordered by their suffix: INSET3 (2) is the smallest and
     * INSET5 (20) the largest.
     */
    public static final int INSET1 = 5;
    public static final int INSET2 = 8;
    public static final int INSET3 = 2;
    public static final int INSET4 = 12;
    public static final int INSET5 = 20;
    
    /**
     * These are command names. OK, APPLY and CANCEL are upper case and the rest are lower case, so
     * an exact string match must use these constants rather than retyped text.
     */
    public static final String OK = "OK";
    public static final String APPLY = "APPLY";
    public static final String CANCEL = "CANCEL";
    public static final String NEW = "new";
    public static final String DELETE = "delete";
    public static final String CHANGE = "change";
    public static final String COPY = "copy";
    public static final String MOVE = "move";
    public static final String YES = "yes";
    public static final String NO = "no";
    public static final String NEXT = "next";
    public static final String BACK = "back";
    public static final String FINISH = "finish";
    public static final String CONTINUE = "continue";
    public static final String HELP = "help";
    public static final String HELP_TOPICS = "help-topics";
    public static final String REFRESH = "refresh";
    public static final String PREFERENCES = "preferences"; 
    public static final String ANALYZE_CONFIGURATION = "analyze-config";
    public static final String START_STOP_DAEMON = "start-stop-daemon";
    
    public static final boolean USE_DISPOSE_METHOD = true;
    /**
     * These are names of operations on tree nodes, written in lower case with underscores.
     */
    public static final String GET_MENU = "get_menu";
    public static final String RELOAD_CHILDREN = "reload_children";
    public static final String SELECT_NODE = "select_node";
    public static final String ADD_CHILDREN = "add_children";
    public static final String DELETE_CHILDREN = "delete_children";
    public static final String DESELECT_NODE = "deselect_node";
    public static final String UPDATE_INTERNAL_STATE = "update_internal_state";
    public static final String SET_EXPORTABLE = "set_exportable";
    
    public final static String BLANK_STRING = "";

    // These correspond to the bit field used to tell the refresh thread which type of data to
    // reload.
    public final static int BIT_ALL_DATA = 0x1;
    /**
     * The selectors run consecutively from BIT_ALL_DATA at 1 to BIT_INITIALIZE at 10, so
     * NUM_REFRESH_BITS equals the highest selector.
     */
    public final static int BIT_DRIVES = 0x2;
    public final static int BIT_ROBOTS = 0x3;
    public final static int BIT_MEDIA = 0x4;
    public final static int BIT_HOSTS = 0x5;
    public final static int BIT_STANDALONES = 0x6;

    public final static int BIT_MEDIA_GROUP = 0x7;
    public final static int BIT_MEDIA_POOL = 0x8;
    public final static int BIT_SELECT_NODE = 0x9;
    public final static int BIT_INITIALIZE = 0xA;

    public final static int NUM_REFRESH_BITS = 0xA;


    // Mouse actions
    public final static int DOUBLE_CLICK = 0;
    /**
     * The codes are 0 for a double click and 1 for a selection.
     */
    public final static int SELECTED = 1;

}
