/*
 * Supplies per-item white dividers for list items through the Y_DividerItemDecoration library,
 * with the pattern repeating every four positions.
 */
package com.belritia.util;

import android.content.Context;
import android.graphics.Color;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class CustomDividerItemDecoration extends Y_DividerItemDecoration {
    public CustomDividerItemDecoration(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Position mod 4 picks the pattern: 0 draws only a right line, 3 only a left line, 1 and 2
        // both, and all four get a 10f bottom line. For example position 9 gives 1, so left, right
        // and bottom. A negative position leaves a negative remainder, hits default and returns
        // null.
        switch (itemPosition % 4) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10f, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10f, 0, 0)
                        .create();
                break;
            case 2:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10f, 0, 0)
                        .create();
                break;
            case 3:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10f, 0, 0)
                        .create();
                break;
            default:
                break;
        }
        return divider;
    }
}
