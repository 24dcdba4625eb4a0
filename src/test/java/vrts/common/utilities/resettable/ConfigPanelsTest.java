/*
 * Tests a changer panel and a displayer panel built on a Model that answers for five properties:
 * name, active flag, copies, job limit and color. Model.fire rebuilds the changed-spec set and
 * calls every listener added to the model, so a setConfigInfo or an applied change reaches each
 * panel built on it. Changer maps the keys to a text field, a check box, two spinners and a combo
 * box plus a reset button, while Displayer shows each key as a label. The last two tests exercise
 * ResettableComboBox, ResettableInfinitySpinner and WidgetPanel on their own.
 */
package vrts.common.utilities.resettable;

import static org.junit.Assert.*;
import static vrts.common.utilities.resettable.ConfigChangerPanelAbs.CHOICES_BIT;
import static vrts.common.utilities.resettable.ConfigChangerPanelAbs.DEFAULT_BIT;
import static vrts.common.utilities.resettable.ConfigChangerPanelAbs.EDITABLE_BIT;
import static vrts.common.utilities.resettable.ConfigChangerPanelAbs.ENABLED_BIT;
import static vrts.common.utilities.resettable.ConfigChangerPanelAbs.MAXIMUM_BIT;
import static vrts.common.utilities.resettable.ConfigChangerPanelAbs.MINIMUM_BIT;
import static vrts.common.utilities.resettable.ConfigDisplayerPanelAbs.CONFIG_OBJECT_BIT;
import static vrts.common.utilities.resettable.ConfigDisplayerPanelAbs.CURRENT_VALUE_BIT;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

import vrts.common.utilities.framework.ConfigInfoInf;

public class ConfigPanelsTest {

    /**
     * Integer.MAX_VALUE as a Long serves both as the default job limit and as key 3's maximum.
     */
    static final Long INFINITY = new Long(Integer.MAX_VALUE);

    static class Info implements ConfigInfoInf {
        final Object[] values;
        Info(Object[] values) { this.values = values; }
        /**
         * Indexed directly by key, so a key outside 0..4 throws.
         */
        public Object getPropertyValue(int key) { return values[key]; }
    }

    /** A caller's model: name, active, copies (1..10), job limit (or infinity), color. */
    static class Model implements ConfigChangerModelInf {
        Object[] defaults = {"policy1", Boolean.TRUE, new Integer(5), INFINITY, "Blue"};
        Vector listeners = new Vector();
        BitSet changed;
        Info info;
        public void addChangeListener(ChangeListener l) { listeners.add(l); }
        public BitSet getChangedSpecs() { return changed; }
        public ConfigInfoInf getConfigInfo() { return info; }
        public Object getCurrentValue(int key) { return info.getPropertyValue(key); }
        public String getDebugString(int key) { return "p" + key; }
        public Object getDefault(int key) { return defaults[key]; }
        public int getPropertyCount() { return 5; }
        public boolean isApplicable(int key) { return true; }
        /**
         * Fires the config-object bit together with every spec bit, so listening panels reload
         * defaults, choices, limits and current values.
         */
        public void setConfigInfo(ConfigInfoInf c, Object[] args) {
            info = (Info) c;
            fire(new int[] {CONFIG_OBJECT_BIT, DEFAULT_BIT, CHOICES_BIT, EDITABLE_BIT,
                            ENABLED_BIT, MAXIMUM_BIT, MINIMUM_BIT});
        }
        /**
         * A new BitSet on each call keeps earlier flags from lingering; bits 0 through 4 are set,
         * one per property key, and then each given bit.
         */
        void fire(int[] bits) {
            changed = new BitSet();
            changed.set(0, 5);
            for (int i = 0; i < bits.length; i++)
                changed.set(bits[i]);
            for (int i = 0; i < listeners.size(); i++)
                ((ChangeListener) listeners.get(i)).stateChanged(new ChangeEvent(this));
        }
        /**
         * Reads all five inputs from the changer; an empty name is refused and info stays as it
         * was, otherwise a new Info replaces it and CURRENT_VALUE_BIT is fired.
         */
        public boolean applyCurrentValues(ConfigInfoInf c, ConfigChangerInf changer) {
            Object[] values = new Object[5];
            for (int k = 0; k < 5; k++)
                values[k] = changer.getInput(k);
            if ("".equals(values[0]))
                return false;
            info = new Info(values);
            fire(new int[] {CURRENT_VALUE_BIT});
            return true;
        }
        public Object[] getChoices(int key) { return new Object[] {"Red", "Green", "Blue"}; }
        /**
         * Key 3 is capped by INFINITY, every other key by 10; the minimum is 1 for all.
         */
        public Number getMaxValue(int key) { return key == 3 ? (Number) INFINITY : new Integer(10); }
        public Integer getMinValue(int key) { return new Integer(1); }
        public boolean isChoiceProvider(int key) { return key == 4; }
        public boolean isEditable(int key) { return true; }
        public boolean isEnabled(int key) { return true; }
        public void setOrderedProperties(int[] order) { }
    }

    static class Changer extends ConfigChangerPanelAbs {
        /**
         * init runs after super, once the model and layout are in place.
         */
        Changer(Model m) { super(m, new GridBagLayout(), "Changer"); init(); }
        protected ActionListener getActionListener(int key) { return null; }
        protected String getControlType(int key) {
            // The array order follows the keys, so key 3 (the job limit) gets the infinity spinner
            // and key 4 (color) the combo box.
            return new String[] {"TEXTFIELD", "CHECKBOX", "NUM_SPINNER",
                                 "INFINITY_NUM_SPINNER", "COMBOBOX"}[key];
        }
        protected String getControlPanelText(int key) { return "p" + key; }
        protected void addControlPanels() {
            for (int k = 0; k < 5; k++)
                add(getControlPanel(k));
            addResetButton(0, 5, 0.0, 0.0);
        }
    }

    static class Displayer extends ConfigDisplayerPanelAbs {
        Displayer(Model m) { super(m, new GridLayout(0, 1), "Displayer"); init(); }
        protected String getControlType(int key) { return "LABEL"; }
        protected String getControlPanelText(int key) { return ""; }
        protected void addControlPanels() {
            for (int k = 0; k < 5; k++)
                add(getControlPanel(k));
        }
        String text(int key) { return (String) getControl(key).getControlValue(); }
    }

    private static Object[] inputs(Changer c) {
        Object[] values = new Object[5];
        for (int k = 0; k < 5; k++)
            values[k] = c.getInput(k);
        return values;
    }

    @Test
    public void changerShowsResetsAndApplies() {
        Model model = new Model();
        Changer changer = new Changer(model);
        model.setConfigInfo(new Info(new Object[] {"weekly", Boolean.FALSE,
            new Integer(7), new Long(3), "Red"}), null);
        assertEquals(Arrays.asList(new Object[] {"weekly", Boolean.FALSE,
            new Integer(7), new Long(3), "Red"}), Arrays.asList(inputs(changer)));

        // The reset button is one of the changer's direct children, added by addControlPanels.
        ConfigChangerPanelAbs.ResetButton reset = null;
        Component[] parts = changer.getComponents();
        for (int i = 0; i < parts.length; i++)
            if (parts[i] instanceof ConfigChangerPanelAbs.ResetButton)
                reset = (ConfigChangerPanelAbs.ResetButton) parts[i];
        reset.doClick();
        // After reset every input equals model.defaults, including INFINITY for key 3.
        assertEquals(Arrays.asList(model.defaults), Arrays.asList(inputs(changer)));

        // 9 lies within copies' range of 1 to 10.
        changer.getControl(2).setControlValue(new Integer(9));
        changer.getControl(4).setControlValue("Green");
        assertTrue(changer.applyCurrentValues(model.getConfigInfo()));
        assertEquals(new Integer(9), model.info.getPropertyValue(2));
        assertEquals("Green", model.info.getPropertyValue(4));

        // A blank name must be refused: the Model refuses only an empty string, so the changer is
        // expected to pass this input on as empty.
        changer.getControl(0).setControlValue("  ");
        assertFalse(changer.applyCurrentValues(model.getConfigInfo()));
        // Still "policy1" because the apply above stored the reset defaults with copies 9 and
        // color Green, and the refused apply left that Info in place.
        assertEquals("policy1", model.info.getPropertyValue(0));
    }

    @Test
    public void displayerFollowsModelChanges() {
        Model model = new Model();
        Displayer displayer = new Displayer(model);
        model.setConfigInfo(new Info(new Object[] {"weekly", Boolean.FALSE,
            new Integer(7), new Long(3), "Red"}), null);
        assertEquals("weekly", displayer.text(0));

        // Changing the values array in place shows nothing until fire tells the displayer that the
        // current value changed.
        model.info.values[0] = "daily";
        model.info.values[2] = new Integer(8);
        model.fire(new int[] {CURRENT_VALUE_BIT});
        assertEquals("daily", displayer.text(0));
        // The Integer 8 is shown as the text "8".
        assertEquals("8", displayer.text(2));
    }

    @Test
    public void comboBoxUsingTheSelectedIndexResetsToAndReturnsAnIndex() {
        // With true the box works by index: default index 2 selects "Blue", and the control value
        // comes back as Integer 2, not the item.
        ResettableComboBox color = new ResettableComboBox(true);
        color.setChoiceListItems(new Object[] {"Red", "Green", "Blue"});
        color.setDefaultValue(new Integer(2));
        color.resetControl();
        assertEquals("Blue", color.getSelectedItem());
        assertEquals(new Integer(2), color.getControlValue());
    }

    @Test
    public void disabledControlsStayDisabledAndRemovedPartsAreLeftAlone() {
        ResettableInfinitySpinner limit = new ResettableInfinitySpinner(INFINITY, null, INFINITY, 0, "Limit", "", "jobs");
        limit.setEnabled(false);
        // Setting a value on a disabled spinner must not switch its spinner or labels back on.
        limit.setControlValue(new Long(3));
        Component[] parts = limit.getComponents();
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] instanceof ResettableNumberSpinner || parts[i] instanceof JLabel)
                assertFalse(parts[i] + " enabled in a disabled control", parts[i].isEnabled());
        }

        // After removeAll the button is no longer a child, so disabling the panel must leave it
        // enabled.
        WidgetPanel panel = new WidgetPanel();
        JButton removed = new JButton("old");
        panel.add(removed);
        panel.removeAll();
        panel.setEnabled(false);
        assertTrue("a removed button follows the panel", removed.isEnabled());
    }
}
