// Stand-in for Y_DividerItemDecoration's Y_DividerItemDecoration: a RecyclerView decoration that
// asks getDivider for each item's lines, leaves room for them and draws them.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        this.context = context;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    private int width(Y_Divider.SideLine line) {
        return line.isHave ? px(line.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Y_Divider d = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        if (d == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(d.left), width(d.top), width(d.right), width(d.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            Y_Divider d = position == RecyclerView.NO_POSITION ? null : getDivider(position);
            if (d == null) continue;
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            if (d.left.isHave) draw(c, d.left, l - width(d.left), t + px(d.left.startPaddingDp), l, b - px(d.left.endPaddingDp));
            if (d.top.isHave) draw(c, d.top, l + px(d.top.startPaddingDp), t - width(d.top), r - px(d.top.endPaddingDp), t);
            if (d.right.isHave) draw(c, d.right, r, t + px(d.right.startPaddingDp), r + width(d.right), b - px(d.right.endPaddingDp));
            if (d.bottom.isHave) draw(c, d.bottom, l - width(d.left) + px(d.bottom.startPaddingDp), b,
                    r + width(d.right) - px(d.bottom.endPaddingDp), b + width(d.bottom));
        }
    }

    private void draw(Canvas c, Y_Divider.SideLine line, int left, int top, int right, int bottom) {
        paint.setColor(line.color);
        c.drawRect(left, top, right, bottom, paint);
    }
}
