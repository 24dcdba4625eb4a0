package vrts.common.utilities;

/**
 * A whole-number spinner that starts at 0, between 0 and 999999, and that
 * can leave its text blank while it is disabled.
 *
 * @see AutoNumberSpinner
 */
public class CommonNumberSpinner extends AutoNumberSpinner {

    private boolean blankTextWhenDisabled = false;

    /**
     * Construct a CommonNumberSpinner showing 0, between 0 and 999999.
     */
    public CommonNumberSpinner() {
        super(6, 0, 0, 999999);
    }

    /**
     * @param on true to show no text while the spinner is disabled
     */
    public void setBlankTextWhenDisabled(boolean on) {
        this.blankTextWhenDisabled = on;
        this.setEnabled(this.isEnabled());
    }

    public int getMinimumValue() {
        return ((Number) this.nbrValidator.getMin()).intValue();
    }

    public int getMaximumValue() {
        return ((Number) this.nbrValidator.getMax()).intValue();
    }

    /**
     * Allows or stops the typing and the stepping of the value.
     */
    public void setEditable(boolean b) {
        this.getInputField().setEditable(b);
    }

    public void setEnabled(boolean b) {
        super.setEnabled(b);
        this.showText();
    }

    public void setValue(int value) {
        super.setValue(value);
        this.showText();
    }

    /*
     The blanked text of a disabled spinner is not a typed value.
    */
    protected boolean doValidate(String checkText) {
        if (this.blankTextWhenDisabled && !this.isEnabled()) return true;
        return super.doValidate(checkText);
    }

    private void showText() {
        if (this.blankTextWhenDisabled && !this.isEnabled())
            this.getInputField().setText("");
        else if (this.getInputField().getText().length() == 0 && !this.isBlank())
            this.getInputField().setText(Integer.toString(this.getValue()));
    }
}
