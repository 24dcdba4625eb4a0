/*
 * Holds the translated interface strings for sorting, filtering, finding and column layout, as
 * their texts show. Each constant passes a resource key and an English text to
 * ResourceTranslator.translateDefaultBundle and keeps the string it returns. Interface fields are
 * implicitly public, static and final, so each lookup runs once, in declaration order, when the
 * interface is initialized. One URL constant is then built from a translated image path.
 */
package vrts.common.swing;

import java.net.URL;

import vrts.common.utilities.ResourceTranslator;
import vrts.common.utilities.Util;

/**
 * Extending vrts.LocalizedConstants makes its constants reachable through this type too. A
 * constant declared here with the same name would hide the inherited one for code that goes
 * through this interface.
 */
public interface LocalizedConstants extends vrts.LocalizedConstants {
    /**
     * The English texts in this group end with a vertical bar and one letter that also occurs in
     * the label, such as U in Move Up. The bar and letter are part of the returned string, not a
     * separate value.
     */
    static final String BT_COL_Move_Up       = ResourceTranslator.translateDefaultBundle("JjJswiBTCL00", "Move Up|U");
    static final String BT_COL_Move_Down     = ResourceTranslator.translateDefaultBundle("JjJswiBTCL01", "Move Down|D");
    static final String BT_COL_Show          = ResourceTranslator.translateDefaultBundle("JjJswiBTCL02", "Show|S");
    static final String BT_COL_Hide          = ResourceTranslator.translateDefaultBundle("JjJswiBTCL03", "Hide|I");
    static final String BT_FI_Add_to_List    = ResourceTranslator.translateDefaultBundle("JjJswiBTFI00", "Add to List|L");
    static final String CB_Match_case        = ResourceTranslator.translateDefaultBundle("JjJswiCB0000", "Match case|M");

    /**
     * These three have no bar suffix, unlike the colon-ended LBc_FI_ labels below that use the
     * same words under separate keys.
     */
    static final String CH_Field				= ResourceTranslator.translateDefaultBundle("JjJswiCH0000", "Field");
    static final String CH_Comparison			= ResourceTranslator.translateDefaultBundle("JjJswiCH0001", "Comparison");
    static final String CH_Value				= ResourceTranslator.translateDefaultBundle("JjJswiCH0002", "Value");

    /**
     * The translated value here is an image path, not display text.
     */
    static final String GF_column_layout		= ResourceTranslator.translateDefaultBundle("JjJswiGF0000", "vrts/images/column_layout_16.gif");
    /**
     * Reads GF_column_layout in its initializer, so it must stay declared after that field,
     * because an initializer may not name a later field by its simple name. Util.getURL receives
     * whatever path the translation returned.
     */
    final static URL URL_GF_column_layout		= Util.getURL(GF_column_layout);

    /**
     * The LBc_ labels put a colon before the bar suffix, so the colon belongs to the label text.
     */
    static final String LBc_Width_of_selected_columns      = ResourceTranslator.translateDefaultBundle("JjJswiL.0000", "Width of selected column(s):|W");
    static final String LBc_Find_text_in_table      = ResourceTranslator.translateDefaultBundle("JjJswiL.0001", "Find text in table:|T");
    static final String LBc_FI_Field             = ResourceTranslator.translateDefaultBundle("JjJswiFIL000", "Field:|D");
    static final String LBc_FI_Comparison        = ResourceTranslator.translateDefaultBundle("JjJswiFIL001", "Comparison:|P");
    static final String LBc_FI_Value             = ResourceTranslator.translateDefaultBundle("JjJswiFIL002", "Value:|V");
    static final String LBc_FI_Selected_criteria = ResourceTranslator.translateDefaultBundle("JjJswiFIL003", "Selected Criteria:|E");
    static final String RB_Starts_with           = ResourceTranslator.translateDefaultBundle("JjJswiRB0000", "Starts with|W");
    static final String RB_Contains              = ResourceTranslator.translateDefaultBundle("JjJswiRB0001", "Contains|S");
    static final String RB_Is_exactly            = ResourceTranslator.translateDefaultBundle("JjJswiRB0002", "Is exactly|I");
    static final String RB_Match_items_AND       = ResourceTranslator.translateDefaultBundle("JjJswiRB0003", "Match items that contain ALL of the criteria (AND)|I");

    static final String RB_Match_items_OR        = ResourceTranslator.translateDefaultBundle("JjJswiRB0004", "Match items that contain at least one of the criteria (OR)|T");

    static final String ST_Sort_items_by         = ResourceTranslator.translateDefaultBundle("JjJswiST0000", "Sort items by");
    static final String ST_Then_by		     = ResourceTranslator.translateDefaultBundle("JjJswiST0001", "Then by");

    static final String STc_Define_criteria     = ResourceTranslator.translateDefaultBundle("JjJswiST0002", "Define criteria:");

    /**
     * Lower-case comparison words. They are kept apart from the capitalized RB_ texts with similar
     * wording, so the two sets can be translated independently.
     */
    static final String ST_equal_to			 = ResourceTranslator.translateDefaultBundle("JjJswiST0003", "equal to");
    static final String ST_not_equal_to		 = ResourceTranslator.translateDefaultBundle("JjJswiST0004", "not equal to");
    static final String ST_contains			 = ResourceTranslator.translateDefaultBundle("JjJswiST0005", "contains");
    static final String ST_starts_with		 = ResourceTranslator.translateDefaultBundle("JjJswiST0006", "starts with");

    static final String ST_Do_you_want_to_add_criteria = ResourceTranslator.translateDefaultBundle("JjJswiST0007", "Do you want to add the criteria you entered to the list of selected criteria?");
    /**
     * The parentheses are part of the stored text.
     */
    static final String ST__Filter_Applied_		 = ResourceTranslator.translateDefaultBundle("JjJswiST0008", "(Filter Applied)");

    /**
     * Ordering comparisons, under their own keys after the equality and text comparisons.
     */
    static final String ST_less_than	= ResourceTranslator.translateDefaultBundle("JjJswiST0009", "less than");
    static final String ST_more_than	 = ResourceTranslator.translateDefaultBundle("JjJswiST0010", "more than");
    static final String ST_before	= ResourceTranslator.translateDefaultBundle("JjJswiST0011", "before");
    static final String ST_after	 = ResourceTranslator.translateDefaultBundle("JjJswiST0012", "after");

    /**
     * FMT_ strings hold positional placeholders, {0} for the first argument and {1} for the
     * second. For example, filling FMT__Table_Title_SubTitle_ with Jobs and (Filter Applied) would
     * give Jobs (Filter Applied). The double quotes around {0} here are literal text.
     */
    static final String FMT_You_are_already_sorting = ResourceTranslator.translateDefaultBundle("JjJswiSS0000", "You are already sorting by the field \"{0}\".");
    static final String FMT__Match_Case_     = ResourceTranslator.translateDefaultBundle("JjJswiSS0001", "{0}  (match case)");
    static final String FMT__Table_Title_SubTitle_ = ResourceTranslator.translateDefaultBundle("JjJswiSS0002", "{0} {1}");

    static final String TI_Column_Layout     = ResourceTranslator.translateDefaultBundle("JjJswiTI0000", "Column Layout");
    static final String TI_Filter	 = ResourceTranslator.translateDefaultBundle("JjJswiTI0001", "Filter");
    static final String TI_Find	 = ResourceTranslator.translateDefaultBundle("JjJswiTI0002", "Find");
    static final String TP_Basic     = ResourceTranslator.translateDefaultBundle("JjJswiTP0000", "Basic");
    static final String TP_Advanced     = ResourceTranslator.translateDefaultBundle("JjJswiTP0001", "Advanced");
    /**
     * Sort direction choices, with no bar suffix.
     */
    static final String SORT_CB_Ascending = ResourceTranslator.translateDefaultBundle("JjJswiSCB000", "Ascending");
    static final String SORT_CB_Descending = ResourceTranslator.translateDefaultBundle("JjJswiSCB001", "Descending");
    /**
     * The second caption names the Move Up and Move Down buttons, so its wording is tied to the
     * BT_COL_Move_Up and BT_COL_Move_Down labels.
     */
    static final String COLLAYOUT_Caption1 = ResourceTranslator.translateDefaultBundle("JjJswiCOL001", "Check the columns that you would like to view in this table.");
    static final String COLLAYOUT_Caption2 = ResourceTranslator.translateDefaultBundle("JjJswiCOL002", "Use the Move Up and Move Down buttons to change the order of the columns.");

}
