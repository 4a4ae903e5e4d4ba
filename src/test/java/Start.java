/*
 * Runs the app under Robolectric with native graphics and prints what it produced instead of
 * asserting anything. The game activity goes through create, start, resume and visible, and its
 * view tree and stored sign-in flag are printed. A wallpaper engine is then driven by hand on a
 * bitmap-backed holder until one frame is posted, and that frame is saved as a PNG.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;

import com.game.fruit.BitmapSurfaceHolder;
import com.game.fruit.LiveWallpaperService;
import com.game.line.GameMain;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as its host does: the game's activity, then the live wallpaper's first frame. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		GameMain game = Robolectric.buildActivity(GameMain.class).create().start().resume().visible().get();
		// Runs work posted to the main looper, such as a sign-in answer, so the printed flag
		// reflects it.
		shadowOf(Looper.getMainLooper()).idle();
		print(game.getWindow().getDecorView(), "");
		System.out.println("signed in: " + game.getSharedPreferences("ranks", 0).getBoolean("existsSign", false));

		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		// Blocks until the painting thread has posted a frame, so the saved image is not blank.
		holder.awaitFrames(1);
		// Destroying the surface stops and joins the painting thread, so the bitmap is no longer
		// drawn into while it is compressed.
		engine.onSurfaceDestroyed(holder);
		try (OutputStream out = new FileOutputStream("target/wallpaper.png")) {
			holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wallpaper: " + holder.frames() + " frame(s), written to target/wallpaper.png");
	}

	/**
	 * Prints the tree depth first, two more spaces of indent per level, and marks views that are
	 * not VISIBLE as hidden.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
