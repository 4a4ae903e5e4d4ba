/*
 * Runs a drawing thread that paints a resource bitmap, centred on a black background, onto a
 * SurfaceHolder canvas one frame at a time. The pause, resume, stop, resize and touch methods
 * change flags and then call notify on this thread object, which is the monitor the loop waits on
 * after each frame. The thread starts in the waiting state, so it draws one frame and then sleeps
 * until resumePainting or a touch clears the wait flag. setSurfaceSize must supply the centre that
 * doDraw translates to.
 */
package com.game.fruit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.lofty.game.candysmasher.R;

public class MyLiveWallpaperPainting extends Thread {

	/**
	 * Loop flag. run() sets it to true on entry; stopPainting clears it, and the loop exits at its
	 * next check.
	 */
	private boolean run;

	/**
	 * Starts true, so after the first frame the loop blocks until resumePainting or doTouchEvent
	 * clears it.
	 */
	private boolean wait;

	private SurfaceHolder surfaceHolder;

	private Context context;

	private int width;

	private int height;

	/**
	 * Frame timestamps, taken while holding the holder lock; previousTime keeps the last frame's
	 * time once the frame has drawn.
	 */
	private long previousTime;

	private long currentTime;

	private Matrix m_matrix = new Matrix();

	/**
	 * Sentinel for "no limit" in the sample-size calculation.
	 */
	private int UNBOUND = -1;

	public MyLiveWallpaperPainting(SurfaceHolder surfaceHolder,
			Context context) {
		super();
		this.surfaceHolder = surfaceHolder;
		this.context = context;
		wait = true;
	}

	/**
	 * A thread woken here draws one more frame and then waits again, because wait is already true.
	 */
	public void pausePainting() {
		wait = true;
		synchronized (this) {
			this.notify();
		}
	}

	public void resumePainting() {
		wait = false;
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Wakes a paused loop so it can see run is false and return without drawing another frame.
	 */
	public void stopPainting() {
		this.run = false;
		synchronized (this) {
			this.notify();
		}
	}

	public void run() {
		run = true;
		Canvas canvas = null;
		while (run) {
			try {
				// lockCanvas can return null, so the finally block posts only a canvas that was
				// really locked.
				canvas = this.surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					currentTime = System.currentTimeMillis();
					this.updatePhysics();
					doDraw(canvas);
					previousTime = currentTime;
				}
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// The wait flag is checked after the frame is posted, so every wake-up produces
			// exactly one frame before the loop can block again.
			synchronized (this) {
				if (wait) {
					try {
						this.wait();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	float mCenterX,mCenterY;
	/**
	 * Also wakes the loop so the new centre is drawn. If wait is still true, it then blocks again.
	 */
	public void setSurfaceSize(int width, int height) {
		
		this.width = width;
		this.height = height;
		mCenterX = width/2.0f;
		mCenterY = height/2.0f;
		synchronized (this) {
			this.notify();
		}
	}

	/**
	 * Any touch switches to continuous drawing until pausePainting is called.
	 */
	public void doTouchEvent(MotionEvent event) {
		wait = false;
		synchronized (this) {
			this.notify();
		}
	}

	private void updatePhysics() {
	}

	/**
	 * The matrix shifts the bitmap back by half its size and the canvas is moved to the surface
	 * centre, so the two centres meet. save/restore undo the translate. The bitmap is decoded
	 * again on every frame.
	 */
	private void doDraw(Canvas c) {
		c.save();
		m_matrix.reset();
		
		Bitmap m_source_bmp = loadPhotoFromRes(R.drawable.wallpaper, 480, 800);
		int c_org_pic_w = m_source_bmp.getWidth();
		int c_org_pic_h = m_source_bmp.getHeight();

		m_matrix.postTranslate(-c_org_pic_w/2, -c_org_pic_h/2);
		c.translate(mCenterX, mCenterY);

		c.drawColor(Color.BLACK);
		c.drawBitmap(m_source_bmp, m_matrix, null);
		c.restore();
	}

	public Bitmap loadPhotoFromRes(int resId, int c_v_width, int c_v_height) {
			final BitmapFactory.Options c_opts = new BitmapFactory.Options();
			c_opts.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), resId, c_opts);
			c_opts.inJustDecodeBounds = false;
			float c_scale_h = c_opts.outHeight / (float) c_v_height - 1;
			float c_scale_w = c_opts.outWidth / (float) c_v_width - 1;
			float c_scale = c_scale_h;
			if (c_scale_w > c_scale_h)
				c_scale = c_scale_w;		
			
			if (c_opts != null) {
			    //findBestSampleSize
			    Rect r = getScreenRegion(800, 480);
			    int w = r.width();
			    // min is the longer side (800) and max is the pixel budget (800*480 = 384000).
			    final int min = w > r.height() ? w : r.height();
			    final int max = w * r.height();
			    c_opts.inSampleSize = computeSampleSize(c_opts, min, max);
			    c_opts.inJustDecodeBounds = false;
			}
			return BitmapFactory.decodeResource(context.getResources(), resId, c_opts);
	}
	
	private Rect getScreenRegion( int width, int height)
	{
		return new Rect( 0, 0, width, height);
	}
	
	/**
	 * Rounds up to a power of two up to 8, and to a multiple of 8 above that. For example,
	 * initialSize 3 becomes 4 (1→2→4), and 10 becomes (10+7)/8*8 = 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);

	    int roundedSize;
	    if (initialSize <= 8) {
	        roundedSize = 1;
	        while (roundedSize < initialSize) {
	             roundedSize <<= 1;
	        }
	    } else {
	        roundedSize = (initialSize + 7) / 8 * 8;
	    }

	    return roundedSize;
	}

	/**
	 * For a 1600x1200 image with min 800 and max 384000: lowerBound = ceil(sqrt(1920000/384000)) =
	 * 3 and upperBound = min(2, 1) = 1. Because upper < lower, 3 is returned, and
	 * computeSampleSize then rounds it to 4.
	 */
	private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;

	    int lowerBound = (maxNumOfPixels == UNBOUND) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == UNBOUND) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

	    if (upperBound < lowerBound) {
	         return lowerBound;
	    }

	    if ((maxNumOfPixels == UNBOUND) && (minSideLength == UNBOUND)) {
	       return 1;
	    } else if (minSideLength == UNBOUND) {
	       return lowerBound;
	    } else {
	       return upperBound;
	    }
	}
}
