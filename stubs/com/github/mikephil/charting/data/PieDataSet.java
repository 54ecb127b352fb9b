// Stand-in for MPAndroidChart's PieDataSet: the slices with their colours and drawing settings.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;
    private boolean drawValues = true;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(0xff8ceaff);
    }

    public List<PieEntry> getValues() { return entries; }
    public String getLabel() { return label; }

    public void setColors(List<Integer> colors) { this.colors = colors; }

    /** The colour of the slice at index i (colours repeat when fewer than slices). */
    public int getColor(int i) { return colors.get(i % colors.size()); }

    public void setSliceSpace(float space) { sliceSpace = space; }
    public float getSliceSpace() { return sliceSpace; }
    public void setSelectionShift(float shift) { selectionShift = shift; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues; }
}
