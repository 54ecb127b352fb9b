// Stand-in for MPAndroidChart's Highlight: a highlighted entry (the stand-in chart highlights none).
package com.github.mikephil.charting.highlight;

public class Highlight {
}
