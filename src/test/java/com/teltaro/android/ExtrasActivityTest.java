/*
 * Robolectric tests that tap rows on the extras screen and inspect the intent each tap starts. The
 * tap helper clicks a view by id and takes the next started activity from the shadow, so each call
 * consumes one intent, or gives null when the tap started nothing. The first test also follows one
 * intent into WebActivity to check the page it loads. The second installs a fake YouTube package
 * step by step to see how the video row chooses between the app and the browser.
 */
package com.teltaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ExtrasActivityTest {

	/**
	 * JUnit builds a new test instance for each test method, so every test gets a fresh activity.
	 */
	private final ExtrasActivity extras = Robolectric.buildActivity(ExtrasActivity.class).setup().get();

	private Intent tap(int row) {
		extras.findViewById(row).performClick();
		return shadowOf(extras).getNextStartedActivity();
	}

	@Test
	public void linkRowsOpenTheirPagesInTheWebScreen() {
		int[] rows = { R.id.sarco_site, R.id.product_literacture, R.id.steam_engineering_tut };
		int[] urls = { R.string.url_spirax_sarco_website, R.string.url_product_literature, R.string.url_steam_engineering_tutorial };
		for (int i = 0; i < rows.length; i++) {
			Intent intent = tap(rows[i]);
			assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(extras.getString(urls[i]), intent.getStringExtra("url"));
		}
		// Feeding the captured intent into WebActivity checks that its extra is the address the
		// WebView actually loads.
		WebActivity web = Robolectric.buildActivity(WebActivity.class, tap(R.id.product_literacture)).setup().get();
		WebView page = (WebView) web.findViewById(R.id.web_layer);
		assertEquals("https://www.teltaro.com/literature", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void theVideoRowOpensTheChannelInTheYouTubeAppOrElseOnTheWeb() {
		Intent web = tap(R.id.youtube_video);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://www.youtube.com/teltaro", web.getDataString());

		ShadowPackageManager packages = shadowOf(extras.getPackageManager());
		PackageInfo youtube = new PackageInfo();
		youtube.packageName = "com.google.android.youtube";
		packages.installPackage(youtube);
		// With the package installed but no activity declared in it, the tap starts nothing at
		// all.
		assertNull(tap(R.id.youtube_video));

		ComponentName player = new ComponentName("com.google.android.youtube", "com.google.android.youtube.UrlActivity");
		packages.addActivityIfNotPresent(player);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		filter.addDataAuthority("www.youtube.com", null);
		// This filter accepts a VIEW of an https link on the YouTube host, so the intent now
		// resolves to that activity and is aimed at its package.
		packages.addIntentFilterForActivity(player, filter);
		Intent app = tap(R.id.youtube_video);
		assertEquals(Intent.ACTION_VIEW, app.getAction());
		assertEquals("com.google.android.youtube", app.getPackage());
		assertTrue(app.getDataString().endsWith("/TeltaRoVideo"));
	}

	@Test
	public void eachVideoRowOpensItsVideo() {
		YouTubeVideosListActivity videos = Robolectric.buildActivity(YouTubeVideosListActivity.class).setup().get();
		videos.findViewById(R.id.youtube_video_pivotrol).performClick();
		assertEquals("vnd.youtube:IZ8i7dnF4LU", shadowOf(videos).getNextStartedActivity().getDataString());
		videos.findViewById(R.id.youtube_video_corporate).performClick();
		Intent intent = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("vnd.youtube:ZgF9BJQDPJU", intent.getDataString());
		// The options menu is built on a throwaway PopupMenu's Menu, and onCreateOptionsMenu must
		// report that it is shown.
		assertTrue(videos.onCreateOptionsMenu(new PopupMenu(videos, null).getMenu()));
	}
}
