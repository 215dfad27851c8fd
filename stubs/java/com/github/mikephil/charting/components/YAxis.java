// Stand-in for MPAndroidChart's YAxis (no registry serves the library).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency dependency;
    private boolean inverted;
    private boolean drawZeroLine;
    private boolean drawTopYLabelEntry = true;
    private float zeroLineWidth = 1f;
    private int zeroLineColor = 0xFF808080;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public boolean isInverted() {
        return inverted;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    /**
     * Kept as given, where MPAndroidChart converts the width from dp to pixels before storing it.
     */
    public void setZeroLineWidth(float width) {
        zeroLineWidth = width;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public void setZeroLineColor(int color) {
        zeroLineColor = color;
    }
}
