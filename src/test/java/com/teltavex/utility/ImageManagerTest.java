/*
 * Checks image loading against a local HTTP server bound to a free port. The first display
 * downloads and shows the image and hides the progress bar. The second display comes from the
 * cache without a new request, and stop() ends the loader thread. A second test shows a base64
 * data string without fetching its url. Native graphics mode gives real pixels, so shown colours
 * can be compared.
 */
package com.teltavex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * This builds a 40×20 PNG of one colour; shownColor checks the width of 40 and samples a pixel
	 * inside it.
	 */
	private static byte[] png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	private static int shownColor(ImageView view) {
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(40, shown.getWidth());
		return shown.getPixel(5, 5);
	}

	@Test
	public void anImageFromItsUrlAppearsAndASecondCallComesFromTheCache() throws Exception {
		byte[] image = png(Color.RED);
		AtomicInteger requests = new AtomicInteger();
		// Port 0 lets the system pick a free port, and the counter records how many times the
		// image is fetched.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/logo.png", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
			ImageManager images = new ImageManager(activity);
			ImageView view = new ImageView(activity);
			view.setTag(url);
			ProgressBar progress = new ProgressBar(activity);
			images.displayImage(url, view, progress, null);
			// Loading finishes off the main thread, so the loop alternates a 10 ms sleep with
			// idling the looper, giving up after 500 rounds, about 5 s.
			for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(Color.RED, shownColor(view));
			assertEquals(ProgressBar.GONE, progress.getVisibility());

			ImageView again = new ImageView(activity);
			again.setTag(url);
			images.displayImage(url, again, progress, null);
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Color.RED, shownColor(again));
			// Still one request after the second display, so the second image came from the cache.
			assertEquals(1, requests.get());

			// The loader is the thread with a stack frame from a class whose name ends in
			// ImageQueueManager; get() throws if no such thread exists.
			Thread loader = Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
					.anyMatch(frame -> frame.getClassName().endsWith("ImageQueueManager"))).findFirst().get();
			images.stop();
			// stop() must end that thread within the one-second join.
			loader.join(1000);
			assertFalse(loader.isAlive());
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void base64DataIsShownDirectly() {
		ImageView view = new ImageView(activity);
		String data = "data:image/jpeg;base64," + Base64.encodeToString(png(Color.BLUE), Base64.DEFAULT);
		// This test never serves the url, so the blue pixel shows the data string was decoded and
		// used.
		new ImageManager(activity).displayImage("http://127.0.0.1:9/unused.png", view, new ProgressBar(activity), data);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Color.BLUE, shownColor(view));
	}
}
