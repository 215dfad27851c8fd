// Stand-in for MPAndroidChart's Highlight (no registry serves the library): which entry (by x), data set
// and stack segment a tap selected.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final int dataSetIndex;
    private final int stackIndex;

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public float getX() {
        return x;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getStackIndex() {
        return stackIndex;
    }

    /** Index of the data object in combined charts; these charts hold one, so there is none. */
    public int getDataIndex() {
        return -1;
    }
}
