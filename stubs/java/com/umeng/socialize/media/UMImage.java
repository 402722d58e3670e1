package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): the image of a share, by its
 * address. The system chooser takes text only, so the image is not sent.
 */
public class UMImage {

	public UMImage(Context context, String url) {
	}
}
