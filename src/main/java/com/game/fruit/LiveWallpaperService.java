/*
 * Runs the live wallpaper: each engine owns one MyLiveWallpaperPainting thread, built in onCreate
 * on the engine's surface holder, and passes the engine's callbacks on to it. Creating the surface
 * starts the thread, size changes and touches are forwarded, and visibility pauses or resumes the
 * painting. Every callback after onCreate uses the painting, so onCreate must run first.
 */
package com.game.fruit;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * The live wallpaper: each engine runs a MyLiveWallpaperPainting on its surface.
 */
public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		return new PaintingEngine();
	}

	class PaintingEngine extends Engine {

		private MyLiveWallpaperPainting painting;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
			painting = new MyLiveWallpaperPainting(surfaceHolder, LiveWallpaperService.this);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			painting.start();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			painting.setSurfaceSize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible) {
				painting.resumePainting();
			} else {
				painting.pausePainting();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			painting.doTouchEvent(event);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			painting.stopPainting();
			boolean retry = true;
			// The join is retried until it returns, so an interrupt cannot let the surface go
			// while the painting thread is still running.
			while (retry) {
				try {
					painting.join();
					retry = false;
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
