package vrts.common.utilities;

import java.awt.CardLayout;

import javax.swing.JComponent;

/**
 * A component that shows one of its children (cards) at a time, filling
 * it; the first one added is shown.
 */
public class CardPanel extends JComponent {

    public CardPanel() {
        setLayout(new CardLayout());
    }
}
