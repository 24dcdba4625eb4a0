/*
 * Adjusts the global Swing defaults at startup: the look-and-feel, text, button, tree and table
 * key bindings, UI delegates, colors and fonts. setDefaultLookAndFeel reads a system property into
 * the shared static useJavaLAF and installs Motif unless that property is "true". It then runs the
 * binding, delegate and color steps in order. The helpers read useJavaLAF, so they rely on that
 * method having set it first. setDefaultFonts is a separate entry point for OSF1 with an English
 * locale, and every change goes into the shared UIManager defaults.
 */
package vrts.common.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Central place for code that modifies Swing look-and-feel defaults,
 * key bindings, colors and fonts.
 */

public class SwingUI {

    /**
     * Divider width in pixels that split panes get when Motif is in use.
     */
    private static final int            SPLITTER_WIDTH = 9;
    /**
     * Name of the system property that chooses the look-and-feel; only the exact, case-sensitive
     * value "true" selects the Java look-and-feel.
     */
    private static final String         JAVA_LAF = "vrts.common.utilities.USE_JAVA_LAF";
    /**
     * Set only by setDefaultLookAndFeel; the binding and delegate helpers read it, and it stays
     * false until that call.
     */
    private static boolean              useJavaLAF;
    
    /*
     * Changes to default key bindings.
     */
    static final JTextComponent.KeyBinding[] defaultBindings = {
        new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK),
				 "copy-to-clipboard"),
        new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK),
				 "paste-from-clipboard"),
        new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK),
				 "cut-to-clipboard")
    };

    /*
     * Map the Enter key on buttons to the "pressed" and "released" actions
     * so the button animates.
     */
    static final Object[] extraButtonBindings = {
	"ENTER","pressed",
        "released ENTER","released"
    };

    // Tree key bindings to add or override.
    static final Object[] changedTreeBindings = {
        "UP",           "selectPrevious",
        "KP_UP",        "selectPrevious",
        "DOWN",         "selectNext",
        "KP_DOWN",      "selectNext",
        "RIGHT",        "selectChild",
        "KP_RIGHT",     "selectChild",
        "LEFT",         "selectParent",
        "KP_LEFT",      "selectParent",
        "PAGE_UP",      "scrollUpChangeSelection",
        "PAGE_DOWN",    "scrollDownChangeSelection",
        "HOME",         "selectFirst",
        "END",          "selectLast",
        "SPACE"   ,     "toggleSelectionPreserveAnchor"
    };

    /*
     * Change the Look-and-Feel defaults here.
     */
    public static void setDefaultLookAndFeel() {
        // Any exception from any step is printed and swallowed, so the steps after a failure do
        // not run; if Motif cannot be installed, no bindings or colors are applied.
        try {
            // Read whether the Java look-and-feel was requested.
	    useJavaLAF = System.getProperty(JAVA_LAF, "false").equals("true");

	    // With the property absent or "TRUE", Motif is installed, because the comparison is exact.
	    if (!useJavaLAF) {
		// Default to Motif plaf.
		UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
	    }

            // Change default key bindings for JTextComponents and buttons.
            addDefaultKeyBindings();

            // Change the tree bindings.
            changeTreeDefaultKeyBindings();

	    // Change the table bindings
	    changeTableDefaultKeyBindings();

	    // Use the basic split pane and menu UIs.
	    modifyLookAndFeelSettings();

	    // Runs for both look-and-feels, since setDefaultColors checks the installed look-and-feel
	    // itself and returns early unless it is Motif.
	    setDefaultColors();

        } catch (Exception e) {
            // The exception is only logged to standard output, so the application starts with
            // whatever defaults were set before the failure.
            System.out.println(SwingUI.class.getName() + "-> setDefaultLookAndFeel(): " +
		"Exception setting look-and-feel = " + e);
        }
    }

    /**
     * The Ctrl+C/V/X bindings go into the shared default keymap only under Motif; their action
     * names are resolved against the DefaultEditorKit actions. The Enter bindings for buttons are
     * added for both look-and-feels.
     */
    private static void addDefaultKeyBindings() {
	if (!useJavaLAF) {
	    Keymap orig_map = JTextComponent.getKeymap(JTextComponent.DEFAULT_KEYMAP);
	    JTextComponent.loadKeymap(orig_map, defaultBindings, (new DefaultEditorKit()).getActions());
	}
	// loadKeyBindings reads the array as alternating key strings and action names: "ENTER" maps to
	// pressed and "released ENTER" maps to released.
	InputMap buttonMap = (InputMap)UIManager.get("Button.focusInputMap");
	LookAndFeel.loadKeyBindings(buttonMap, extraButtonBindings);
    }

    private static void changeTreeDefaultKeyBindings() {
	// Only Errors are caught here; exceptions still reach the catch in setDefaultLookAndFeel.
	try {
	    InputMap treeMap = (InputMap)UIManager.get("Tree.focusInputMap");
	    // Entries replace any existing binding for the same keystroke; for example, SPACE now
	    // toggles the selection while keeping the anchor.
	    LookAndFeel.loadKeyBindings(treeMap, changedTreeBindings);
	} catch (Error e) {
	    // Do nothing.
	}
    }

    private static void changeTableDefaultKeyBindings() {
	try {
	    // Enter and Shift+Enter are removed from the table's ancestor map, so the table no longer
	    // handles these keys through that map.
	    InputMap tableUIMap = (InputMap)UIManager.get("Table.ancestorInputMap");
	    tableUIMap.remove( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0 ) );
	    tableUIMap.remove( KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_MASK ) );
        } catch (Error e) {
	    // Do nothing.
	}
    }

    /**
     * Under Motif, the split pane and menu delegates are replaced with the basic ones, given as
     * class names that UIManager loads when components create their UIs.
     */
    private static void modifyLookAndFeelSettings() {
	UIDefaults defaults = UIManager.getDefaults();

	if (!useJavaLAF) {
	    defaults.put("SplitPaneUI", "javax.swing.plaf.basic.BasicSplitPaneUI");
	    // The divider size is boxed as an Integer, 9, as UIDefaults expects.
	    defaults.put("SplitPane.dividerSize", new Integer(SPLITTER_WIDTH));

	    defaults.put("MenuUI", "javax.swing.plaf.basic.BasicMenuUI");
	    defaults.put("MenuItemUI", "javax.swing.plaf.basic.BasicMenuItemUI");
	    defaults.put("CheckBoxMenuItemUI", 
			   "javax.swing.plaf.basic.BasicCheckBoxMenuItemUI");
	    defaults.put("RadioButtonMenuItemUI", 
			   "javax.swing.plaf.basic.BasicRadioButtonMenuItemUI");
	}
    }

    /**
     * Acts only when the installed look-and-feel's class name equals the Motif class exactly; a
     * subclass does not qualify.
     */
    public static void setDefaultColors() {
	String  laf = UIManager.getLookAndFeel().getClass().getName();

	if ( !laf.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel") )
	    return;
     
	UIDefaults  defaults = UIManager.getDefaults();

	ColorUIResource background = new ColorUIResource( CommonUIConstants.BACKGROUND_COLOR );
	// Gray shades that take the place of the Motif slate colors below.
	ColorUIResource darkGray = new ColorUIResource( 108, 108, 108 );
	ColorUIResource mediumGray = new ColorUIResource( 162, 162, 162 );
	ColorUIResource lightGray = new ColorUIResource( 226, 226, 226 );
	ColorUIResource slightlyLighterThanLightGray = new ColorUIResource( 247, 247, 247 );

	// Motif colors
	ColorUIResource darkSlate = new ColorUIResource( 99, 101, 111 );
	// Motif slate shades; each is matched by value against the existing defaults.
	ColorUIResource slate = new ColorUIResource( 147, 151, 165 );
	ColorUIResource paleSlate = new ColorUIResource( 174, 178, 195 );
	ColorUIResource paleBlue = new ColorUIResource( 220, 222, 229 );

        ColorUIResource selectionBackground = 
	    new ColorUIResource( CommonUIConstants.SELECTION_BACKGROUND_COLOR );
        ColorUIResource selectionForeground = 
	    new ColorUIResource( CommonUIConstants.SELECTION_FOREGROUND_COLOR );

	// Replace the Motif slate colors with the background and gray colors.

	for (Enumeration e = defaults.keys(); e.hasMoreElements(); ) {
	    // Every default key is visited; getColor returns null for non-Color values, so the
	    // instanceof check skips them.
	    Object  o = e.nextElement();
	    Color  c = defaults.getColor(o);

	    if (c instanceof ColorUIResource) {
		// ColorUIResource equality compares the color values, so for example paleSlate
		// (174,178,195) becomes background and paleBlue (220,222,229) becomes lightGray
		// (226,226,226). Only existing keys get new values.
		if ( paleSlate.equals( (ColorUIResource) c ) )  
		    defaults.put(o,background);
		else if ( paleBlue.equals( (ColorUIResource) c ) )  
		    defaults.put(o,lightGray);
		else if ( slate.equals( (ColorUIResource) c ) )  
		    defaults.put(o,mediumGray);
		else if ( darkSlate.equals( (ColorUIResource) c ) )  
		    defaults.put(o,darkGray);
	    }
	}
	// Set the colors of individual components.

	defaults.put("Tree.background", ColorUIResource.white);
	defaults.put("Tree.textBackground", ColorUIResource.white);
	// Turns off the focus border that trees draw around the icon.
	defaults.put("Tree.drawsFocusBorderAroundIcon", Boolean.FALSE);

	defaults.put("Table.background", ColorUIResource.white);
	defaults.put("Table.selectionBackground", selectionBackground);
	defaults.put("Table.selectionForeground", selectionForeground);
	// ProxyLazyValue builds the border by calling the static BorderUIResource method on first
	// lookup, not now.
	defaults.put("Table.scrollPaneBorder", 
		        new UIDefaults.ProxyLazyValue("javax.swing.plaf.BorderUIResource",
						"getLoweredBevelBorderUIResource") );

	defaults.put("ComboBox.background", ColorUIResource.white);    

	// Scroll bars get their own gray, (165,165,165), separate from the mapping above.
	defaults.put("ScrollBar.background", new ColorUIResource( 165, 165, 165 ) );


	defaults.put("List.background", ColorUIResource.white);
	defaults.put("TextField.background", ColorUIResource.white);

	defaults.put("List.selectionBackground", selectionBackground);
	defaults.put("List.selectionForeground", selectionForeground);

	defaults.put("TextField.selectionBackground", selectionBackground);
	defaults.put("TextField.selectionForeground", selectionForeground);

	defaults.put("TextArea.selectionBackground", selectionBackground);
	defaults.put("TextArea.selectionForeground", selectionForeground);

	defaults.put("ComboBox.selectionBackground", selectionBackground);
	defaults.put("ComboBox.selectionForeground", selectionForeground);

	defaults.put("Tree.selectionBackground", selectionBackground);
	defaults.put("Tree.selectionForeground", selectionForeground);

        // The title colors are stored as given, not wrapped in ColorUIResource.
        defaults.put("InternalFrame.activeTitleBackground", 
		        CommonUIConstants.ACTIVE_TITLE_BACKGROUND);
        defaults.put("InternalFrame.inactiveTitleBackground", 
		        CommonUIConstants.INACTIVE_TITLE_BACKGROUND);
        defaults.put("InternalFrame.activeTitleForeground", 
		        CommonUIConstants.ACTIVE_TITLE_FOREGROUND);
        defaults.put("InternalFrame.inactiveTitleForeground", 
		        CommonUIConstants.INACTIVE_TITLE_FOREGROUND);

    }

    /*
     * Sets platform specific fonts: on Tru64 (OSF1) with an English locale
     * the Tru64 fonts are used.
     */
    public static void setDefaultFonts() {
	Properties  props = System.getProperties();
	String  platform = props.getProperty("os.name");
	String  language = Locale.getDefault().getLanguage();

	// os.name is compared case-insensitively with "OSF1", and only the language is checked, so
	// both en_US and en_GB pass.
	if (platform.equalsIgnoreCase("OSF1") && language.equals((new Locale("en","","")).getLanguage()) ) {
	    setTru64SwingFonts();
        }
    }

    /* Currently unused. */
    private static void setHPSwingFonts() {
        String      family = "Arial";
        int         style = Font.PLAIN;
        int         size = 10;
        Font        font = new FontUIResource(family,
                                              style,
                                              size);
        
        // The font is installed even when it does not resolve to the requested family, size or
        // style; the mismatch is only logged.
        if (!font.getFamily().equalsIgnoreCase(family) || 
	    font.getSize() != size || font.getStyle() != style) {
            System.out.println(SwingUI.class.getName() +
                               "-> setHPSwingFonts(): " + 
			      "WARNING - Font mismatch: requested Arial, plain, 10, got: " +
                               Util.getFontString(font));
        }
        
        UIDefaults  defaults = UIManager.getDefaults();
                
        for (Enumeration e = defaults.keys(); e.hasMoreElements(); ) {
	    Object  o = e.nextElement();
	    // get resolves lazy entries before the instanceof test, and every FontUIResource value is
	    // replaced with this one font.
	    if (defaults.get(o) instanceof FontUIResource) {
		defaults.put(o, font);
	    }
	}
    }

    private static void setTru64SwingFonts() {
        String      family = "Lucida Sans";
        int         style = Font.PLAIN;
        int         size = 12;
        Font        font = new FontUIResource(family,
                                              style,
                                              size);
        
        // The family is compared case-insensitively, and size and style exactly; the result is
        // only logged and the font is still applied.
        if (!font.getFamily().equalsIgnoreCase(family) || 
	    font.getSize() != size || font.getStyle() != style) {
            System.out.println(SwingUI.class.getName() +
                               "-> setTru64SwingFonts(): " + 
			      "WARNING - Font mismatch: requested Arial, plain, 10, got: " +
                               Util.getFontString(font));
        }
        
        UIDefaults  defaults = UIManager.getDefaults();
                
        // Same replacement loop as for the other font set: every FontUIResource default becomes
        // 12-point plain Lucida Sans.
        for (Enumeration e = defaults.keys(); e.hasMoreElements(); ) {
	    Object  o = e.nextElement();
	    if (defaults.get(o) instanceof FontUIResource)
		defaults.put(o, font);
	}
    }

}
