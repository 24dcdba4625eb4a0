/*
 * Fixed RGB colours for backgrounds, selection and active or inactive window titles.
 */
package vrts.common.utilities;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;

/**
 * The colours of the console's Motif look.
 */
public interface CommonUIConstants {

    public static final Color BACKGROUND_COLOR = new Color(204, 204, 204);
    public static final Color SELECTION_BACKGROUND_COLOR = new Color(0, 0, 128);
    public static final Color SELECTION_FOREGROUND_COLOR = Color.white;

    /**
     * ColorUIResource marks these as look-and-feel defaults, so Swing may replace them when a look
     * and feel is installed, unlike the plain Color values above.
     */
    public static final ColorUIResource ACTIVE_TITLE_BACKGROUND = new ColorUIResource(0, 0, 128);
    public static final ColorUIResource ACTIVE_TITLE_FOREGROUND = new ColorUIResource(Color.white);
    public static final ColorUIResource INACTIVE_TITLE_BACKGROUND = new ColorUIResource(128, 128, 128);
    public static final ColorUIResource INACTIVE_TITLE_FOREGROUND = new ColorUIResource(204, 204, 204);
}
