/*
 * onCreate inflates the layout, finds the WebView with id web_layer, gives it a default client and
 * loads the intent's address once; the activity keeps no other state.
 */
package com.teltaro.android;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose address comes under the "url" extra.
 */
public class WebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		WebView web_layer = (WebView) findViewById(R.id.web_layer);
		// Keeps the page and its redirects in this view instead of handing them to a browser.
		web_layer.setWebViewClient(new WebViewClient());
		web_layer.loadUrl(getIntent().getStringExtra("url"));
	}
}
