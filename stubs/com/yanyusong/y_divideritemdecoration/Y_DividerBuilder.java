// Stand-in for Y_DividerItemDecoration's Y_DividerBuilder: builds a Y_Divider side by side.
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {
    private Y_Divider.SideLine left, top, right, bottom;

    public Y_DividerBuilder setLeftSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        left = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        right = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        bottom = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * This builder has no setTopSideLine, unlike the library's, so the top line is always the
     * empty line made here.
     */
    public Y_Divider create() {
        Y_Divider.SideLine none = new Y_Divider.SideLine(false, 0, 0, 0, 0);
        return new Y_Divider(left != null ? left : none, top != null ? top : none,
                right != null ? right : none, bottom != null ? bottom : none);
    }
}
