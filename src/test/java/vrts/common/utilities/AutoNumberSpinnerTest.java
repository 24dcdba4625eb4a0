/*
 * Exercises AutoNumberSpinner through its spin field and typed text, counting change events.
 * type() acts like a user: it sets the text, fires the field's action, then sends an Enter key
 * release to every key listener.
 */
package vrts.common.utilities;

import static org.junit.Assert.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class AutoNumberSpinnerTest {

    /**
     * Incremented by the change listener each spinner gets; JUnit's fresh instance per test starts
     * it at zero.
     */
    private int changes;

    private AutoNumberSpinner spinner(int start, int min, int max) {
        AutoNumberSpinner s = new AutoNumberSpinner(3, start, min, max);
        s.setShowErrorMsg(false);
        s.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) { changes++; }
        });
        return s;
    }

    /** Types the text and presses Enter. */
    private static void type(AutoNumberSpinner s, String text) {
        JTextField field = s.getInputField();
        field.setText(text);
        field.postActionEvent();
        KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_RELEASED, 0L, 0,
                                      KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED);
        KeyListener[] l = field.getKeyListeners();
        for (int i = 0; i < l.length; i++)
            l[i].keyReleased(enter);
    }

    @Test
    public void stepsAndTypedValuesStayInRange() {
        AutoNumberSpinner s = spinner(9, 1, 10);
        // spinUp returns non-null when it moves, 9 to 10 here, and null at the maximum, where the
        // value stays.
        assertNotNull(s.intSpinField.spinUp());
        assertEquals(10, s.getValue());
        assertEquals(1, changes);
        assertNull(s.intSpinField.spinUp());
        assertEquals(10, s.getValue());

        type(s, "4");
        assertEquals(4, s.getValue());
        assertEquals(2, changes);
        // 50 is above the maximum of 10, and x below is not a number; both leave the value at 4
        // and put 4 back in the field.
        type(s, "50");               // refused: back to the last good value
        assertEquals(4, s.getValue());
        assertEquals("4", s.getInputField().getText());
        type(s, "x");
        assertEquals(4, s.getValue());

        s.setMaximumValue(3);        // last value out of range: brought into it
        type(s, "50");
        assertEquals(3, s.getValue());
    }

    @Test
    public void blankAndAllowedValues() {
        AutoNumberSpinner s = spinner(5, 1, 10);
        type(s, "");
        // Blank input is refused while blank is not allowed, so the value stays 5.
        assertFalse(s.isBlank());
        assertEquals(5, s.getValue());

        s.setAllowBlank(true);
        s.setBlankValue(-1);
        // Once blank is allowed, it reports the blank value -1 and fires this test's only change;
        // spinning up from blank gives the minimum, 1.
        type(s, "");
        assertTrue(s.isBlank());
        assertEquals(-1, s.getValue());
        assertEquals(1, changes);
        assertNotNull(s.intSpinField.spinUp());
        assertEquals(1, s.getValue());

        // 0 lies below the minimum of 1 but is accepted as an allowed value; 11 is still above 10,
        // so 0 stays.
        s.setAllowedLongs(new long[] {0});
        type(s, "0");
        assertEquals(0, s.getValue());
        type(s, "11");
        assertEquals(0, s.getValue());
    }
}
