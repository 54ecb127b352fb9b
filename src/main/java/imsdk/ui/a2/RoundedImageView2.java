/*
 * Draws an ImageView with rounded corners. On every draw call it renders the view's normal content
 * into an offscreen bitmap and masks it with an anti-aliased rounded rectangle. setCornerRadius
 * stores the radius in pixels, and draw uses that value for both corner radii. init sets it to
 * zero, so corners stay square until a caller sets a radius.
 */
package imsdk.ui.a2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public class RoundedImageView2 extends ImageView {

	/**
	 * Holds the masked output; each draw recycles the previous bitmap and allocates a new one at
	 * the current view size.
	 */
	private SoftReference<Bitmap> composedBitmap;

	private SoftReference<Bitmap> originalBitmap;

	/**
	 * Corner radius in pixels, already divided by 0.9 and multiplied by screen density in
	 * setCornerRadius.
	 */
	private float mRoundness;

	private final float mDensity = getContext().getResources()
			.getDisplayMetrics().density;

	public RoundedImageView2(Context context) {
		super(context);
		init();
	}

	public RoundedImageView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundedImageView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public void draw(Canvas canvas) {
		// Bitmaps from the previous call are recycled first because this call allocates new ones
		// of the current size.
		if (composedBitmap != null && composedBitmap.get() != null && !composedBitmap.get().isRecycled()) {
			composedBitmap.get().recycle();
		}
		if(originalBitmap != null  && originalBitmap.get() != null && !originalBitmap.get().isRecycled()) {
			originalBitmap.get().recycle();
		}
		// Both bitmaps are as large as the view; the view's normal content is
		// drawn into originalBitmap and then masked by a rounded rectangle.
		int width = getWidth();
		int height = getHeight();
		
		composedBitmap = new SoftReference<Bitmap>(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		originalBitmap = new SoftReference<Bitmap>(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		// A SoftReference can be cleared before it is read, in which case nothing is drawn on this
		// pass.
		if (composedBitmap.get() == null || originalBitmap.get() == null) {
			return ;
		}
		Canvas composedCanvas = new Canvas(composedBitmap.get());
		Canvas originalCanvas = new Canvas(originalBitmap.get());

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);

		super.draw(originalCanvas);

		// draw the "shape" bitmap
		composedCanvas.drawARGB(0, 0, 0, 0);
		composedCanvas.drawRoundRect(new RectF(0, 0, width, height), mRoundness,
				mRoundness, paint);

		// SRC_IN keeps source pixels only where the destination, the black rounded rectangle, has
		// alpha, so the content is clipped to the rounded shape and stays transparent outside it.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// draw the "source" bitmap
		composedCanvas.drawBitmap(originalBitmap.get(), 0, 0, paint);

		canvas.drawBitmap(composedBitmap.get(), 0, 0, new Paint());
	}

	public float getCornerRadius() {
		// Returns the stored value after the 0.9 division, not the argument given:
		// setCornerRadius(45) at density 2 stores 100 px, and this returns 50.
		return mRoundness / mDensity;
	}

	public void setCornerRadius(float roundness) {
		// Input is clamped to 0..90, divided by 0.9, then scaled by density; for example 90
		// becomes 100, which is 300 px at density 3.
		if (roundness >= 90) {
			roundness = 90;
		} else if (roundness <= 0) {
			roundness = 0;
		}
		roundness = roundness / 0.9f;
		
		mRoundness = mDensity * roundness;
	}

	private void init() {
		setCornerRadius(0);
	}

}
