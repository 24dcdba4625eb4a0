package vrts.common.utilities.framework;

import vrts.common.utilities.ResourceTranslator;

/**
 * All of the localized string constants for the classes in the framework.
 */
public interface LocalizedConstants {
    
    /**
     * A generic title for any error messages.
     */
    public final static String DG_Error_Message = ResourceTranslator.translateDefaultBundle("JcMfraDG0000",
                                                "Error Message");
    /**
     * A generic error message. Wherever possible, generate and use a more specific error message.
     */
    public final static String ERRORMSG_DEFAULT = ResourceTranslator.translateDefaultBundle("JcMfraER0000",
                                                "Miscellaneous failure.");
    /**
     * Title bar string for filter selection dialog box
     */
    public final static String EXP_LIST_FILTER_EDITOR_TITLE = ResourceTranslator.translateDefaultBundle("JcMfraEXP000",
                                                                                                        "Items to Export");
    /**
     * text for the All Items radio button of the filter selection dialog box for method exports
     * that involve
     * lists.
     */
    public final static String EXP_LIST_ALL_ITEMS_BUTTON = ResourceTranslator.translateDefaultBundle("JcMfraEXP001",
                                                                                                     "All items");
    /**
     * text for the Selected Items radio button of the filter selection dialog box for method
     * exports that involve lists.
     */
    public final static String EXP_LIST_SELECTED_ITEMS_BUTTON = ResourceTranslator.translateDefaultBundle("JcMfraEXP002",
                                                                                                          "Selected items");
    /**
     * Title bar string for filter selection dialog box
     */
    public final static String EXP_TABLE_FILTER_EDITOR_TITLE = ResourceTranslator.translateDefaultBundle("JcMfraEXP003",
                                                                                                         "Rows to Export");
    /**
     * text for the All Items radio button of the filter selection dialog box for method exports
     * that involve
     * tables.
     */
    public final static String EXP_TABLE_ALL_ITEMS_BUTTON = ResourceTranslator.translateDefaultBundle("JcMfraEXP004",
                                                                                                      "All rows");
    /**
     * text for the Selected Items radio button of the filter selection dialog box for method
     * exports that involve tables.
     */
    public final static String EXP_TABLE_SELECTED_ITEMS_BUTTON = ResourceTranslator.translateDefaultBundle("JcMfraEXP005",
                                                                                                           "Selected rows");
    /**
     * Given an integer, use it to build the default export path.
     */
    public final static String EXP_DEFAULT_PATH_FMT = ResourceTranslator.translateDefaultBundle("JcMfraEXP006",
                                                                                                "Export{0}.txt");
    /**
     * Error string displayed when the user has specified a directory.
     */
    public final static String EXP_PATH_IS_DIR_ERR_FMT = ResourceTranslator.translateDefaultBundle("JcMfraEXP010",
                                                                                                   "The path you specified, {0}, is the name of a directory and may not be used.");
    /**
     * Error string displayed when user has specified a path name other than a full path name.
     */
    public final static String EXP_NOT_A_FULL_PATHNAME_ERR = ResourceTranslator.translateDefaultBundle("JcMfraEXP011",
                                                                                                       "You must specify a full path name.");
    /**
     * An error message when the program cannot write the selected table to the export file.
     */
    public final static String EXP_CANT_WRITE_ERR_FMT = ResourceTranslator.translateDefaultBundle("JcMfraEXP012",
                                                                                                  "Error saving file: {0}");
    /**
     * An error message to notify the user that the parent directory does not exist.
     */
    public final static String EXP_DIR_DOESNT_EXIST_ERR_FMT = ResourceTranslator.translateDefaultBundle("JcMfraEXP013",
                                                                                                        "The directory you specified, {0}, does not exist. Would you like to create it?");
    /**
     * An error message to notify the user that the file already exists.
     */
    public final static String EXP_PATH_ALREADY_EXISTS_ERR_FMT = ResourceTranslator.translateDefaultBundle("JcMfraEXP014",
                                                                                                           "The file you specified, {0}, already exists. Do you want to replace it?");

    /**
     * An error occurred while creating the directory {0}.
     */
    public final static String EXP_UNABLE_TO_CREATE_DIR_ERR = ResourceTranslator.translateDefaultBundle("JcMfraEXP015",
                                                                                                        "An error occurred while creating the directory {0}.");

    /**
     * An IOException occurred while attempting to save the file:\n{0}
     */
    public final static String EXP_IO_EXCEPTION_ERR = ResourceTranslator.translateDefaultBundle("JcMfraEXP016",
                                                                                                "An IOException occurred while attempting to save the file:\n{0}");

    /**
     * Programming Logic Error: A programming logic error occurred while attempting to save the
     * file. The UnsupportedFlavorException should not have been thrown by the exporter or
     * transferable.
     */
    public final static String EXP_UNSUPPORTED_FLAVOR_ERR = ResourceTranslator.translateDefaultBundle("JcMfraEXP017",
                                                                                                      "Programming Logig Error: An UnsupportedFlavorException occurred while attempting to save the file.");


    /**
     * Title of the dialog that asks for the export file.
     */
    public final static String EXP_DIALOG_TITLE = ResourceTranslator.translateDefaultBundle("JcMfraEXP018",
                                                                                         "Export");

    /**
     * Label of the export file path.
     */
    public final static String EXP_FILE_NAME_LABEL = ResourceTranslator.translateDefaultBundle("JcMfraEXP019",
                                                                                            "File name:");

    /**
     * Button that browses for the export file.
     */
    public final static String EXP_BROWSE_BUTTON = ResourceTranslator.translateDefaultBundle("JcMfraEXP020",
                                                                                          "Browse...|B");

}
