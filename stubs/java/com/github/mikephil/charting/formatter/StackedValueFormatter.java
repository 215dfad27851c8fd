// Stand-in for MPAndroidChart's StackedValueFormatter (no registry serves the library): labels each stack
// segment, or only the top one with the whole bar's sum.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.BarEntry;

import java.text.DecimalFormat;

public class StackedValueFormatter extends ValueFormatter {
    private final boolean drawWholeStack;
    private final String suffix;
    private final DecimalFormat format;

    public StackedValueFormatter(boolean drawWholeStack, String suffix, int decimals) {
        this.drawWholeStack = drawWholeStack;
        this.suffix = suffix;
        StringBuilder pattern = new StringBuilder("0");
        if (decimals > 0) pattern.append('.');
        for (int i = 0; i < decimals; i++) pattern.append('0');
        format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getBarStackedLabel(float value, BarEntry entry) {
        if (drawWholeStack) {
            float[] vals = entry.getYVals();
            if (value != vals[vals.length - 1]) return "";
            value = entry.getY();
        }
        return format.format(value) + suffix;
    }
}
