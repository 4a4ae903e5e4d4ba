/*
 * Serves as the wallpaper's surface holder in tests: every canvas it hands out draws straight into
 * one 480x800 bitmap. Each post increments a frame counter under the object's lock and wakes
 * threads blocked in awaitFrames. Callback, size, format and type requests are ignored, so the
 * drawn area stays 480x800 whatever size the engine is told.
 */
package com.game.fruit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** The host's surface for the wallpaper: a bitmap to draw into; counts the frames posted. */
public class BitmapSurfaceHolder implements SurfaceHolder {
	public final Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	private int frames;

	public synchronized int frames() {
		return frames;
	}

	public synchronized void awaitFrames(int count) throws InterruptedException {
		// The count is checked again after every wake, since notifyAll wakes all waiters and wait
		// can return spuriously.
		while (frames < count) {
			wait();
		}
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		return new Canvas(bitmap);
	}

	@Override
	public synchronized void unlockCanvasAndPost(Canvas canvas) {
		frames++;
		notifyAll();
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void addCallback(Callback callback) {
	}

	@Override
	public void removeCallback(Callback callback) {
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}
