/*
 * Stand-in for YouTubeIntents of the YouTube Android Player API, which no registry here serves.
 * It holds only the calls ExtrasActivity makes, written from those calls.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class YouTubeIntents {

	private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

	private YouTubeIntents() {
	}

	/** Whether the YouTube app's package is installed. */
	public static boolean isYouTubeInstalled(Context context) {
		try {
			context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Whether an installed activity answers the intent of createUserIntent. */
	public static boolean canResolveUserIntent(Context context) {
		return createUserIntent(context, "").resolveActivity(context.getPackageManager()) != null;
	}

	/** ACTION_VIEW of the user's channel, addressed to the YouTube app. */
	public static Intent createUserIntent(Context context, String userId) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/user/" + userId))
				.setPackage(YOUTUBE_PACKAGE);
	}
}
