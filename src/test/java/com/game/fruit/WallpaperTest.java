/*
 * Drives a wallpaper engine by hand on a BitmapSurfaceHolder. The first test counts posted frames:
 * three while visible, none for 300 ms once hidden, and two more after a touch while still hidden.
 * It then reads the final pixels. The second test checks the painting's sample-size rule.
 */
package com.game.fruit;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	@Test
	public void engineDrawsPausesRedrawsAndStops() throws Exception {
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, 0, 480, 800);
		engine.onVisibilityChanged(true);
		holder.awaitFrames(3);
		engine.onVisibilityChanged(false);
		// The first wait lets any frame already in progress at the pause land before the baseline
		// is taken.
		Thread.sleep(300);
		int paused = holder.frames();
		Thread.sleep(300);
		assertEquals(paused, holder.frames());
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, 400, 0));
		holder.awaitFrames(paused + 2);
		engine.onSurfaceDestroyed(holder);
		// Read only after onSurfaceDestroyed has joined the thread, so nothing draws while the
		// pixels are checked.
		assertEquals(Color.BLACK, holder.bitmap.getPixel(10, 10));
		assertEquals(Color.rgb(255, 160, 0), holder.bitmap.getPixel(240, 400));
	}

	@Test
	public void sampleSizeRoundsUpToPowerOfTwoThenMultipleOfEight() {
		MyLiveWallpaperPainting painting = new MyLiveWallpaperPainting(null, null);
		// Each row is width, height and expected size: 4, 8 and 16 are powers of two, and 24 is
		// the multiple of eight after 16.
		int[][] cases = {{1600, 1920, 4}, {3200, 2400, 8}, {4800, 5760, 16}, {9600, 10880, 24}};
		for (int[] c : cases) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.outWidth = c[0];
			options.outHeight = c[1];
			assertEquals(c[2], painting.computeSampleSize(options, 800, 384000));
		}
	}
}
