/*
 * Draws a sticky 30 dp header for the category of the first visible item. When that item is the
 * last of its category and its bottom rises above the strip, the header shifts up with it, so the
 * next title appears to push it away. When the visible tag changes, the shared static currentTag
 * is updated and the CheckListener is told.
 */
package com.belritia.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.entity.CommodityInfo;

import java.util.List;

/**
 * 右侧商品列表顶部悬停的分类标题。滑到另一分类时通知 CheckListener 选中左侧对应分类。
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

	/** 当前显示的分类序号（CommodityInfo 的 tag） */
	private static String currentTag = "0";

	private List<CommodityInfo> mDatas;
	private CheckListener mCheckListener;
	private final int mTitleHeight;
	private final Paint mPaint;
	private final Paint mTextPaint;

	public ItemHeaderDecoration(Context context, List<CommodityInfo> datas) {
		this.mDatas = datas;
		float density = context.getResources().getDisplayMetrics().density;
		mTitleHeight = (int) (30 * density);
		mPaint = new Paint();
		mPaint.setColor(Color.parseColor("#f0f0f0"));
		mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTextPaint.setColor(Color.parseColor("#666666"));
		mTextPaint.setTextSize(13 * density);
	}

	public static void setCurrentTag(String tag) {
		currentTag = tag;
	}

	public void setCheckListener(CheckListener checkListener) {
		this.mCheckListener = checkListener;
	}

	public ItemHeaderDecoration setData(List<CommodityInfo> datas) {
		this.mDatas = datas;
		return this;
	}

	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDatas == null || mDatas.isEmpty()
				|| !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
			return;
		}
		int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
		if (pos < 0 || pos >= mDatas.size()) {
			return;
		}
		CommodityInfo info = mDatas.get(pos);
		String tag = info.getTag();
		View child = parent.findViewHolderForLayoutPosition(pos) == null ? null
				: parent.findViewHolderForLayoutPosition(pos).itemView;
		boolean pushed = false;
		// 下一个分类的标题把当前标题推上去
		if (child != null && pos + 1 < mDatas.size() && tag != null
				&& !tag.equals(mDatas.get(pos + 1).getTag()) && child.getBottom() < mTitleHeight) {
			c.save();
			// For example, with a 90 px strip and the child's bottom at 40 px, the shift is -50,
			// so only the header's lower 40 px show.
			c.translate(0, child.getBottom() - mTitleHeight);
			pushed = true;
		}
		c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
				parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mTitleHeight, mPaint);
		String title = info.getStorecatname() == null ? "" : info.getStorecatname();
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Centers the text vertically: top is negative and bottom positive, so (height - bottom -
		// top) / 2 places the baseline in the middle.
		float baseline = parent.getPaddingTop() + (mTitleHeight - fm.bottom - fm.top) / 2;
		c.drawText(title, parent.getPaddingLeft() + mTitleHeight / 2f, baseline, mTextPaint);
		if (pushed) {
			c.restore();
		}
		// currentTag is static and shared by every instance, so after setCurrentTag(tag) the
		// listener is not called again for that same tag.
		if (tag != null && !tag.equals(currentTag)) {
			currentTag = tag;
			if (mCheckListener != null) {
				// The tag is parsed as a number, so "3" gives 3, and a non-numeric tag makes
				// parseInt throw.
				mCheckListener.check(Integer.parseInt(tag), false);
			}
		}
	}
}
