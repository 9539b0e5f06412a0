/*
 * Shows a menu of extra links. One activity-wide click handler dispatches on view id. Three rows
 * open WebActivity, passing a URL string resource as the "url" extra. A fourth row opens a video
 * channel: in the YouTube app through YouTubeIntents when it is installed, otherwise as a web link
 * sent with ACTION_VIEW. The top-bar logo finishes the activity.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeIntents;

public class ExtrasActivity extends Activity implements View.OnClickListener {

	/**
	 * Channel user name handed to YouTubeIntents.createUserIntent. The link below is used only
	 * when the YouTube app is absent.
	 */
	private static final String YOUTUBE_USER_ID = "TeltaRoVideo";
	private static final String YOUTUBE_CHANNEL_LINK = "https://www.youtube.com/teltaro";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extras);

		LinearLayout sarco_site = (LinearLayout) findViewById(R.id.sarco_site);
		sarco_site.setOnClickListener(this);
		LinearLayout product_literacture = (LinearLayout) findViewById(R.id.product_literacture);
		product_literacture.setOnClickListener(this);
		LinearLayout steam_engineering_tut = (LinearLayout) findViewById(R.id.steam_engineering_tut);
		steam_engineering_tut.setOnClickListener(this);

		LinearLayout youtube_video = (LinearLayout) findViewById(R.id.youtube_video);
		youtube_video.setOnClickListener(this);

		ImageView iv_top_bar_logo = (ImageView) findViewById(R.id.iv_top_bar_logo);
		iv_top_bar_logo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The intent is built before the switch so the three web cases can share it. The YouTube
		// case ignores it and starts its own.
		Intent intent = new Intent(ExtrasActivity.this, WebActivity.class);
		switch (viewId) {
			case R.id.sarco_site:
				intent.putExtra("url", getResources().getString(R.string.url_spirax_sarco_website));
				startActivity(intent);
				break;
			case R.id.product_literacture:
				intent.putExtra("url", getResources().getString(R.string.url_product_literature));
				startActivity(intent);
				break;
			case R.id.steam_engineering_tut:
				intent.putExtra("url", getResources().getString(R.string.url_steam_engineering_tutorial));
				startActivity(intent);
				break;
			case R.id.youtube_video:
				boolean isYoutubeInstalled = YouTubeIntents.isYouTubeInstalled(getApplicationContext());
				if (isYoutubeInstalled) {
					// If YouTube is installed but cannot resolve a user intent, nothing is started
					// and the tap has no effect.
					boolean canResolve = YouTubeIntents.canResolveUserIntent(getApplicationContext());
					if (canResolve) {
						Intent youtubeIntent = YouTubeIntents.createUserIntent(ExtrasActivity.this, YOUTUBE_USER_ID);
						startActivity(youtubeIntent);
					}
				} else {
					Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(YOUTUBE_CHANNEL_LINK));
					startActivity(youtubeIntent);
				}
				break;
			default:
				// No view wired in onCreate reaches here, since each of the four registered rows
				// has its own case. Any other id would start WebActivity with no url extra.
				startActivity(intent);
		}
	}

}
