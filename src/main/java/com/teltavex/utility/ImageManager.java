/*
 * Loads images into ImageViews, either by decoding inline base64 data or by fetching a URL through
 * a memory map, then a disk cache file, then an HTTP download. displayImage shows a remembered
 * bitmap at once, or pushes a request onto a shared stack. One background thread pops each
 * request, gets the bitmap through getBitmap, records it in the memory map and posts a displayer
 * to the view's Activity UI thread. The stack is guarded by its own monitor, and a result is shown
 * only if the view's tag still equals the URL when the load finishes.
 */
package com.teltavex.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageManager {

	// Written by the loader thread and read on the UI thread.
	private Map<String, Bitmap> imageMap = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	Context context;
	
	/**
	 * Pending requests; queueImage pushes on the calling thread and the loader thread pops, both
	 * under the stack's monitor.
	 */
	private ImageQueue imageQueue = new ImageQueue();
	/**
	 * Single loader thread, started lazily by the first queued request; only a NEW thread is
	 * started, so it is never restarted after stop.
	 */
	private Thread imageLoaderThread = new Thread(new ImageQueueManager());
	
	/**
	 * When true, setFormattedBitmap also resizes the view's layout to the bitmap; off by default.
	 */
	private boolean enableScaling = false;
	
	Debugger debugger = new Debugger(false);
	
	private File cacheDir;

	public ImageManager(final Context mcontext) {
		this.context = mcontext;
		imageLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);

		// Make background thread low priority, to avoid affecting UI
		// performance

		// Find the dir to save cached images

		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			// With external storage mounted, cache files go under a fixed subfolder of it;
			// otherwise they go into the app's private cache dir.
			File sdDir = android.os.Environment.getExternalStorageDirectory();
			cacheDir = new File(sdDir, "data/com.everythingenroute");
		}
		else {
			cacheDir = context.getCacheDir();
		}

		if (!cacheDir.exists())
			cacheDir.mkdirs();

	}

	/**
	 * Ends the loader thread; call it when the screen that made this manager is destroyed. No
	 * queued image loads after it.
	 */
	public void stop() {
		imageLoaderThread.interrupt();
	}

	public void setEnableScaling(boolean enableScaling) {
		this.enableScaling = enableScaling;
	}

	// Download image and display from given URL
	public void displayImage(String url, ImageView imageView,
			ProgressBar progress, String base64Data) {
		debugger.printToConsole("displayImage url >> " + url);

		// Inline data wins over the URL: a non-empty base64Data is decoded and the URL is ignored.
		if (!Common.isNullOrEmpty(base64Data)) {
			String toRemove = "data:image/jpeg;base64,";

			// Only this exact JPEG data-URI prefix is stripped; any other prefix stays in the
			// string passed to Base64.decode.
			String data = base64Data.replace(toRemove, "");

			debugger.printToConsole("base64Data >>>>> " + data);
			setBitmapFromBase64Data(data, imageView, progress);
		} else {
			// A memory hit is shown without touching the queue, the disk or the network.
			if (imageMap.containsKey(url)) {
				debugger.printToConsole("imageMap.containsKey>" + url);
				// bitmap available in local cache
				setFormattedBitmap(imageView, imageMap.get(url), progress);

				progress.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			} else {
				// bitmap not available in local cache, so queue for download
				debugger.printToConsole("queueImage>" + url);
				// On a miss, both the view and the spinner stay visible until the loader thread
				// posts the result.
				queueImage(url, imageView, progress);

				imageView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);

			}
		}
	}

	private void setBitmapFromBase64Data(String base64String,
			ImageView imageView, ProgressBar progress) {

		BitmapDisplayerBase64 bmpDisplayer = new BitmapDisplayerBase64(
				base64String, imageView, progress);

		Context imageViewContext = imageView.getContext();
		// The view must belong to an Activity, because decoding is posted to that Activity's UI
		// thread; the cast throws otherwise.
		Activity a = (Activity) imageViewContext;

		a.runOnUiThread(bmpDisplayer);

	}

	private void queueImage(String url, ImageView imageView,
			ProgressBar progress) {
		// This ImageView might have been used for other images, so we clear
		// the queue of old tasks before starting.
		imageQueue.clean(imageView);

		ImageRef p = new ImageRef(url, imageView, progress);

		// Push and notify share the lock the loader waits on, so a sleeping loader wakes for this
		// request; the stack is LIFO, so the newest request loads first.
		synchronized (imageQueue.imageRefs) {
			imageQueue.imageRefs.push(p);
			imageQueue.imageRefs.notifyAll();
		}

		// Start thread if it's not started yet
		if (imageLoaderThread.getState() == Thread.State.NEW)
			imageLoaderThread.start();

	}

	private void setFormattedBitmap(ImageView imageView, Bitmap bitmap,
			ProgressBar progress) {
		Bitmap scaledBitmap = bitmap;
		// With scaling on, the bitmap is rescaled to its own size from getFrame and set directly
		// on the calling thread, and the view layout is then resized to match.
		if (enableScaling) {
			int[] frameRes = getFrame(scaledBitmap);

			int width = frameRes[0];
			int height = frameRes[1];

			if (bitmap != null && !bitmap.isRecycled()) {
				scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height,
						true);

				imageView.setImageBitmap(scaledBitmap);
				setImageViewLayout(imageView, scaledBitmap);
				progress.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			}
		} else {

			// Without scaling, display is posted to the UI thread, so this path also works when
			// called off the UI thread.
			if (!bitmap.isRecycled()) {
				debugger.printToConsole("setFormattedBitmap >> "
						+ imageView.getTag().toString());
				BitmapDisplayer bmpDisplayer = new BitmapDisplayer(bitmap,
						imageView, progress);

				Context imageViewContext = imageView.getContext();
				Activity a = (Activity) imageViewContext;

				a.runOnUiThread(bmpDisplayer);
			}

		}

	}

	private void setImageViewLayout(ImageView imageView, Bitmap scaledBitmap) {
		int[] frameRes = getFrame(scaledBitmap);

		int width = frameRes[0];
		int height = frameRes[1];

		// Replaces the view's layout params with a RelativeLayout size equal to the bitmap, and
		// adds 5 px of padding at the top and bottom.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

		imageView.setLayoutParams(params);
		imageView.setPadding(0, 5, 0, 5);
	}

	private void setProgressLayout(ProgressBar p, Bitmap scaledBitmap) {
		int[] frameRes = getFrame(scaledBitmap);

		int width = frameRes[0];
		int height = frameRes[1];

	}

	private int[] getFrame(Bitmap scaledBitmap) {
		// Returns {width, height} of the bitmap as given.
		int[] res = new int[2];
		// Get the dimensions of the bitmap
		int photoW = scaledBitmap.getWidth();
		int photoH = scaledBitmap.getHeight();

		res[0] = photoW;
		res[1] = photoH;

		return res;
	}

	private int getCurrentDisplayWidth() {
		Display currentDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);

		int currentWidth = currentDisplay.getWidth();
		return currentWidth;
	}

	// Task for the queue
	private class ImageRef {
		/**
		 * One queued request: the URL, the view to fill and the spinner to hide when done.
		 */
		public String url;
		public ImageView imageView;
		public ProgressBar progress;

		public ImageRef(String u, ImageView i, ProgressBar p) {
			url = u;
			imageView = i;
			progress = p;
		}
	}

	// stores list of images to download

	private class ImageQueue {
		private Stack<ImageRef> imageRefs = new Stack<ImageRef>();

		// removes all instances of this ImageView
		public void clean(ImageView view) {
			synchronized (imageRefs) {
				// The index moves on only when nothing was removed, because remove shifts the
				// later items down into slot i.
				for (int i = 0; i < imageRefs.size();) {
					if (imageRefs.get(i).imageView == view)
						imageRefs.remove(i);
					else
						++i;
				}
			}
		}
	}

	private class ImageQueueManager implements Runnable {
		public void run() {
			try {
				while (true) {
					// Thread waits until there's work to do. The check, the wait and the pop hold
					// the lock, so no push is missed and no clean empties the stack before the pop.
					ImageRef imageToLoad = null;
					synchronized (imageQueue.imageRefs) {
						if (imageQueue.imageRefs.size() == 0) {
							imageQueue.imageRefs.wait();
						}
						// The size is checked again after waking, because a wakeup does not
						// guarantee an item; an empty stack leaves imageToLoad null and the loop
						// waits again.
						if (imageQueue.imageRefs.size() != 0) {
							imageToLoad = imageQueue.imageRefs.pop();
						}
					}
					// The download runs outside the lock, so queueImage and clean are not blocked
					// while it is in progress.
					if (imageToLoad != null) {

						// this is where the download starts

						Bitmap bmp = getBitmap(imageToLoad.url);
						if (bmp != null) {
							// Only successful loads are remembered; after a null result, the next
							// displayImage for that URL queues it again.
							imageMap.put(imageToLoad.url, bmp);
						}

						// If the view was reused for another URL after queueing, its tag no longer
						// matches and the result is dropped, though a loaded bitmap stays in
						// imageMap.
						Object tag = imageToLoad.imageView.getTag();

						// Make sure we have the right view - thread safety
						// defender
						if (tag != null
								&& ((String) tag).equals(imageToLoad.url)) {
							debugger.printToConsole("getting ready to call BitmapDisplayer run");
							// A null bmp is still posted, so the displayer can clear the view and
							// hide the spinner.
							BitmapDisplayer bmpDisplayer = new BitmapDisplayer(
									bmp, imageToLoad.imageView,
									imageToLoad.progress);

							Context imageViewContext = imageToLoad.imageView
									.getContext();
							Activity a = (Activity) imageViewContext;

							a.runOnUiThread(bmpDisplayer);
						}

						else {
							debugger.printToConsole("imageview tag is null");
						}
					}
				}
			} catch (InterruptedException e) {
				// The loop ends only here, through stop's interrupt; an interrupt during a
				// download takes effect at the next wait, since the interrupt flag stays set.
				e.printStackTrace();
			}
		}
	}

	private Bitmap getBitmap(String url) {
		debugger.printToConsole("getBitmap url >>" + url);
		// get image data from given URL

		String filename = String.valueOf(url.hashCode());
		// The cache file is named by the URL's hashCode, so the same URL maps to the same file
		// across runs without escaping its characters.
		File f = new File(cacheDir, filename);

		// Is the bitmap in our cache?
		Bitmap bitmap = null;

		try {

			// A missing or undecodable file leaves bitmap null, which falls through to the
			// download.
			if (f.exists()) {
				bitmap = BitmapFactory.decodeFile(f.getPath());
				debugger.printToConsole("FILE PATH>>>> " + f.getPath());
			}

		} catch (Exception e) {
			e.printStackTrace();

		}

		if (bitmap != null) {
			debugger.printToConsole("Bitmap from file not null");
		} else {
			// Nope, have to download it

			try {
				debugger.printToConsole("going to download Bitmap");
				bitmap = fetchBitmapInSampleSize(url);
				debugger.printToConsole(bitmap == null ? "Bitmap is null"
						: "Bitmap is not null");
				// save bitmap to cache for later
				if (bitmap != null) {
					// The saved copy is the already downscaled bitmap, so later file hits skip the
					// resizing.
					writeFile(bitmap, f);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				bitmap = null;

			}
		}

		return bitmap;

	}

	private class BitmapDisplayerBase64 implements Runnable {

		String base64String;
		ImageView imageView;
		ProgressBar progress;

		public BitmapDisplayerBase64(String base64String, ImageView imageView,
				ProgressBar progress) {
			this.base64String = base64String;
			this.imageView = imageView;
			this.progress = progress;
		}

		public void run() {
			debugger.printToConsole("inside BitmapDisplayerBase64 run");

			// Decoding runs here on the UI thread; image bytes that cannot be decoded give a null
			// bitmap, which setImageBitmap shows as an empty view.
			byte[] decodedString = Base64.decode(base64String, Base64.DEFAULT);
			Bitmap bmp = BitmapFactory.decodeByteArray(decodedString, 0,
					decodedString.length);

			setFormattedBitmap(imageView, bmp, progress);

		}

		private void setFormattedBitmap(ImageView iv, Bitmap bmp, ProgressBar pb) {

			try {

				iv.setImageBitmap(bmp);
				pb.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				debugger.printToConsole("Exception @ setFormattedBitmap >> "
						+ e.getMessage());
			}

		}

	}

	// displays image in activity
	private class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		ProgressBar progress;

		public BitmapDisplayer(Bitmap b, ImageView iv, ProgressBar p) {
			bitmap = b;
			imageView = iv;
			progress = p;
		}

		public void run() {
			// A null bitmap means the load failed: the image is cleared and the spinner is hidden,
			// so it does not keep spinning.
			if (bitmap != null) {

				debugger.printToConsole("inside BitmapDisplayer run");

				setFormattedBitmap(imageView, bitmap, progress);

			} else {

				debugger.printToConsole("inside BitmapDisplayer run bitmap null");

				imageView.setImageDrawable(null);
				imageView.setVisibility(View.VISIBLE);
				progress.setVisibility(View.GONE);
			}
		}

		private void setFormattedBitmap(ImageView iv, Bitmap bmp, ProgressBar pb) {

			try {

				// The tag must be non-null; otherwise toString throws, the catch only logs it, and
				// no image is set.
				String data = iv.getTag().toString();

				iv.setImageBitmap(bmp);
				pb.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				debugger.printToConsole("Exception @ setFormattedBitmap >> "
						+ e.getMessage());
			}

		}

	}

	// saves the bitmap as PNG to the given cache file
	private void writeFile(Bitmap bmp, File f) {
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(f);
			// FileOutputStream has already created or emptied the file, so for a recycled bitmap
			// it stays empty; decodeFile later returns null for it and the URL is fetched again.
			// PNG is lossless and ignores the quality value of 80.
			if (!bmp.isRecycled())
				bmp.compress(Bitmap.CompressFormat.PNG, 80, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (Exception e2) {
			}
		}

	}

	private Bitmap fetchBitmapInSampleSize(final String imageUrl) {
		Bitmap tempBitmap = null;
		InputStream tempInputStream = null;

		try {

			// The literal string "null" counts as no URL and yields null without any request; any
			// exception below also ends in null.
			if (!imageUrl.equals("null")) {
				tempInputStream = doRequest(imageUrl);

				if (tempInputStream != null) {
					debugger.printToConsole("tempInputStream not null");
					tempBitmap = getThumb(tempInputStream);
				}

			}

		} catch (Exception e) {
			debugger.printToConsole("Exception @ fetchBitmapInSampleSize> "
					+ e.getMessage());
		}

		return tempBitmap;
	}

	private Bitmap getThumb(InputStream tempInputStream) throws IOException {
		Bitmap bitmap = null;
		// change display from pixels to relative scale-independent pixels

		Display currentDisplay = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		currentDisplay.getMetrics(dm);

		int currentWidth = currentDisplay.getWidth();
		int currentHeight = currentDisplay.getHeight();
		float density = dm.density;

		int dpWidth = pxToDp(currentWidth, density);

		// Worked example: a 1080 px wide screen at density 3.0 gives dpWidth 360, targetW
		// round(342.0) = 342, and targetH (342 / 3) * 2 = 228 with integer division, so the target
		// is a 3:2 box.
		final int targetW = (int) Math.round(dpWidth * 0.95);
		final int targetH = Math.round((targetW / 3) * 2);

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;

		// Marking lets reset rewind after the bounds-only pass, so the second decode reads the
		// full image from the start of the same stream.
		tempInputStream.mark(Integer.MAX_VALUE);

		BitmapFactory.decodeStream(tempInputStream, null, bmOptions);

		tempInputStream.reset();

		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = 1;
		// Example: a 1600 x 1200 photo against 342 x 228 gives heightRatio round(5.26) = 5 and
		// widthRatio round(4.68) = 5, so the factor is 5. The smaller ratio, the milder reduction,
		// is taken. Images already within both targets keep factor 1.
		if (photoW > targetW || photoH > targetH) {
			int heightRatio = Math.round((float) photoH / (float) targetH);
			int widthRatio = Math.round((float) photoW / (float) targetW);

			scaleFactor = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		debugger.printToConsole("scaleFactor>>" + scaleFactor);
		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;

		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		// If this decode returns null, the getWidth call below throws, and the catch in
		// fetchBitmapInSampleSize turns that into a null result.
		Bitmap tempBitmap = BitmapFactory.decodeStream(tempInputStream, null,
				bmOptions);

		// Each side is capped at its own target independently; a side already within its target
		// keeps its decoded size.
		int w = targetW >= tempBitmap.getWidth() ? tempBitmap.getWidth()
				: targetW;
		int h = targetH >= tempBitmap.getHeight() ? tempBitmap.getHeight()
				: targetH;

		bitmap = Bitmap.createScaledBitmap(tempBitmap, w, h, true);
		debugger.printToConsole("creating scaledBitmap");
		// createScaledBitmap can return the source itself when the size is unchanged, so the
		// source is recycled only when a new bitmap was made.
		if (bitmap != tempBitmap) {
			debugger.printToConsole("recycling bitmap");
			tempBitmap.recycle();
		}
		return bitmap;
	}

	private int pxToDp(int px, float density) {
		// Casting truncates: 1080 px at density 3.0 gives 360, and 1000 px at density 1.5 gives
		// 666.
		int resValue = (int) ((px) / density);
		return resValue;
	}

	private InputStream doRequest(String imageUrl) {

		HttpClient client = null;
		HttpResponse response = null;
		InputStream tempInputStream = null;

		try {
			debugger.printToConsole("image url > " + imageUrl);
			HttpGet httpRequest = new HttpGet(imageUrl);
			client = new DefaultHttpClient();
			response = client.execute(httpRequest);

			if (response != null) {
				if (response.getStatusLine() != null) {
					int status = response.getStatusLine().getStatusCode();

					// Only HTTP 200 yields a stream; any other status, or any exception, gives
					// null.
					if (status == HttpStatus.SC_OK) {
						HttpEntity entity = response.getEntity();
						// Wrapping the entity buffers the body so its content can be read again,
						// which getThumb needs for mark and reset.
						BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
								entity);

						tempInputStream = bufHttpEntity.getContent();

					}

				}
			} else {
				debugger.printToConsole("doRequest response is null");
			}

		} catch (Exception e) {
			tempInputStream = null;
			e.printStackTrace();
			debugger.printToConsole(e.getMessage());
		}

		return tempInputStream;
	}

}
