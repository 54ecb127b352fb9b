// Stand-in for MPAndroidChart's Legend: the chart's legend (the stand-in chart draws none).
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
}
