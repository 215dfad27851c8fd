// Stand-in for MPAndroidChart's ChartData (no registry serves the library): the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected final List<T> dataSets;

    public ChartData(List<T> dataSets) {
        this.dataSets = dataSets;
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= dataSets.size() ? null : dataSets.get(index);
    }

    public void addDataSet(T set) {
        dataSets.add(set);
    }

    /** Drops every data set. */
    public void clearValues() {
        dataSets.clear();
    }

    static <T> List<T> listOf(T[] sets) {
        List<T> list = new ArrayList<>();
        for (T s : sets) list.add(s);
        return list;
    }
}
