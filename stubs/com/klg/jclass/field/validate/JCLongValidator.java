// Stand-in for KL Group's commercial JClass class of the same name (not
// available): written for this project from AutoNumberSpinner's calls.
package com.klg.jclass.field.validate;

import java.text.DecimalFormat;

/**
 * A validator of whole numbers (Longs) between a minimum and a maximum,
 * shown with a DecimalFormat display pattern.
 */
public class JCLongValidator extends JCValidator {

    private Long min_ = Long.valueOf(Long.MIN_VALUE);
    private Long max_ = Long.valueOf(Long.MAX_VALUE);
    private DecimalFormat format_ = new DecimalFormat("#");

    public Object getMin() {
        return this.min_;
    }

    public void setMin(long min) {
        Long old = this.min_;
        this.min_ = Long.valueOf(min);
        this.changes_.firePropertyChange("min", old, this.min_);
    }

    public Object getMax() {
        return this.max_;
    }

    public void setMax(long max) {
        Long old = this.max_;
        this.max_ = Long.valueOf(max);
        this.changes_.firePropertyChange("max", old, this.max_);
    }

    public void setDisplayPattern(String pattern) {
        this.format_ = new DecimalFormat(pattern);
    }

    public Object parse(String text) {
        String t = text.trim();
        return t.length() == 0 ? null : Long.valueOf(t);
    }

    public String format(Object value) {
        return value == null ? "" : this.format_.format(((Number) value).longValue());
    }

    public boolean isValid(Object value) {
        if (value == null)
            return this.getAllowNull();
        long n = ((Number) value).longValue();
        return n >= this.min_.longValue() && n <= this.max_.longValue();
    }

    public Object step(Object value, int steps) {
        long min = this.min_.longValue();
        long max = this.max_.longValue();
        if (value == null)
            return this.min_;
        long n = ((Number) value).longValue() + steps;
        if (steps > 0 && n < min)
            n = min;
        if (steps < 0 && n > max)
            n = max;
        return (n < min || n > max) ? null : Long.valueOf(n);
    }
}
