package vrts.common.utilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;

import vrts.common.utilities.resettable.WidgetPanel;

/**
 * Static helpers that lay out the console's panels.
 */
public class GUIHelper {

    /** The gap between a label and its widget. */
    private static final int LABEL_GAP = 5;

    private GUIHelper() {
    }

    /**
     * Adds a component to a GridBagLayout container in the next cell.
     *
     * @param anchor a GridBagConstraints anchor
     * @param fill a GridBagConstraints fill
     * @param gridwidth the cells spanned, or REMAINDER, or RELATIVE
     * @param gridheight the cells spanned, or REMAINDER, or RELATIVE
     */
    public static void addTo(Container parent, Component component,
                             int anchor, int fill, Insets insets,
                             double weightx, double weighty,
                             int gridwidth, int gridheight) {
        PropertyDialog.constrain(component, parent, anchor, fill, insets,
                                 weightx, weighty, gridwidth, gridheight);
    }

    /**
     * Adds a component to a GridBagLayout container at a cell.
     *
     * @param gridx the column of the cell
     * @param gridy the row of the cell
     * @param anchor a GridBagConstraints anchor
     * @param fill a GridBagConstraints fill
     */
    public static void addTo(Container parent, Component component,
                             int gridx, int gridy, int anchor, int fill,
                             Insets insets, double weightx, double weighty) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.anchor = anchor;
        gbc.fill = fill;
        gbc.insets = insets;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        parent.add(component, gbc);
    }

    /**
     * Adds a strut of the given size that may grow in height.
     *
     * @param relAlign the cells the strut spans in a GridBagLayout
     *  (a count, REMAINDER or RELATIVE)
     */
    public static void addHorizontalStrut(Container parent, int width,
                                          int height, int relAlign) {
        Dimension size = new Dimension(width, height);
        addFiller(parent, new Box.Filler(size, size,
            new Dimension(width, Short.MAX_VALUE)), relAlign);
    }

    /**
     * Adds a strut of the given size that may grow in width.
     *
     * @param relAlign the cells the strut spans in a GridBagLayout
     */
    public static void addVerticalStrut(Container parent, int width,
                                        int height, int relAlign) {
        Dimension size = new Dimension(width, height);
        addFiller(parent, new Box.Filler(size, size,
            new Dimension(Short.MAX_VALUE, height)), relAlign);
    }

    /**
     * Adds a rigid area of the given size, widened by the label size
     * where it stands in place of a label.
     *
     * @param relAlign the cells the area spans in a GridBagLayout
     * @param labelSize the size of the label the area stands for, or null
     */
    public static void addRigidArea(Container parent, int width, int height,
                                    int relAlign, Dimension labelSize) {
        if (labelSize != null) {
            width += labelSize.width;
            height = Math.max(height, labelSize.height);
        }
        Dimension size = new Dimension(width, height);
        addFiller(parent, new Box.Filler(size, size, size), relAlign);
    }

    private static void addFiller(Container parent, Component filler,
                                  int relAlign) {
        if (parent.getLayout() instanceof GridBagLayout) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth = relAlign;
            parent.add(filler, gbc);
        } else {
            parent.add(filler);
        }
    }

    /**
     * Creates a panel with a label on the left of a widget. Enabling or
     * disabling the panel does the same to the label and the widget.
     *
     * @param text the label text, which may carry "Text|M" mnemonic markup
     * @param widget the widget the label names
     * @param addColon whether a ":" is added to the text
     */
    public static Component createLabelWidgetPanel(String text,
                                                   Component widget,
                                                   boolean addColon) {
        if (addColon && text != null) {
            int bar = text.indexOf('|');
            String label = (bar < 0) ? text : text.substring(0, bar);
            if (!label.endsWith(":"))
                text = label + ":" + text.substring(label.length());
        }
        CommonLabel label = new CommonLabel(text);
        label.setLabelFor(widget);
        WidgetPanel panel = new WidgetPanel(new BorderLayout(LABEL_GAP, 0));
        panel.add(label, BorderLayout.WEST);
        panel.add(widget, BorderLayout.CENTER);
        return panel;
    }
}
