/*
 * Stand-in for ProtoView's commercial JPVSpinPlus control (pv.jfcx), which
 * no registry serves.  Written for this project from its one caller,
 * vrts.common.swing.table.DefaultTableNumberSearchEditor, with only the
 * members it calls: a spinner that holds the field given to setObject,
 * with up and down arrows that step the field's number by one.
 */
package pv.jfcx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

public class JPVSpinPlus extends JComponent {

    private Component object;
    private JPanel buttons = new JPanel(new GridLayout(2, 1));

    /** Makes a spinner; whatever the style, it draws as Swing arrows here. */
    public JPVSpinPlus(int style) {
        setLayout(new BorderLayout());
        buttons.add(createButton(SwingConstants.NORTH, 1));
        buttons.add(createButton(SwingConstants.SOUTH, -1));
        add(buttons, BorderLayout.EAST);
    }

    private BasicArrowButton createButton(int direction, final int step) {
        BasicArrowButton button = new BasicArrowButton(direction);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireSpin(step);
            }
        });
        return button;
    }

    public void setButtonWidth(int width) {
        buttons.setPreferredSize(new Dimension(width, buttons.getPreferredSize().height));
        revalidate();
    }

    /** Sets the field that the spinner holds and steps. */
    public void setObject(Component object) {
        if (this.object != null) {
            remove(this.object);
        }
        this.object = object;
        add(object, BorderLayout.CENTER);
        revalidate();
    }

    /**
     * Steps the number of the field held by <code>step</code>, within its
     * limits.
     */
    public void fireSpin(int step) {
        if (object instanceof JPVNumeric) {
            JPVNumeric numeric = (JPVNumeric) object;
            double value = numeric.getDouble() + step;
            if (numeric.isWithinLimits(value)) {
                numeric.setValue(new Double(value));
            }
        }
    }
}
