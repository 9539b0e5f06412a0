/*
 * Shows two tappable entries that each open a fixed YouTube video. Both layouts send clicks to
 * this activity's onClick, which builds an ACTION_VIEW intent from the vnd.youtube: scheme plus
 * the matching video id and starts it.
 */
package com.teltaro.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

public class YouTubeVideosListActivity extends Activity implements OnClickListener {

	LinearLayout youtube_video_pivotrol, youtube_video_corporate;
	
	private static final String YOUTUBE_BASE_URL = "http://www.youtube.com/watch?v=";
	/**
	 * Video ids appended to the vnd.youtube: scheme in onClick.
	 */
	private static final String YOUTUBE_PIVOTROL_PRODUCT_DEMO_ID = "IZ8i7dnF4LU";
	private static final String YOUTUBE_CORPORTE_CAPABILITIES_ID = "ZgF9BJQDPJU";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_tube_videos_list);

		youtube_video_pivotrol = (LinearLayout) findViewById(R.id.youtube_video_pivotrol);
		youtube_video_corporate = (LinearLayout) findViewById(R.id.youtube_video_corporate);
		
		youtube_video_pivotrol.setOnClickListener(this);
		youtube_video_corporate.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.you_tube_videos_list, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
		case R.id.youtube_video_pivotrol:
			// startActivity needs an installed app that handles the vnd.youtube: scheme; without
			// one, Android throws ActivityNotFoundException.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+YOUTUBE_PIVOTROL_PRODUCT_DEMO_ID));
			startActivity(intent);
			break;
		case R.id.youtube_video_corporate:
			Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:"+YOUTUBE_CORPORTE_CAPABILITIES_ID));
			startActivity(intent1);
			break;
		// Clicks from any other view are ignored.
		default:
			break;
		}
	}
}
