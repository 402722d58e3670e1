package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push (not served by any registry): the members the app calls; it
 * registers with nothing and receives nothing.
 */
public class PushAgent {
	private static PushAgent instance;

	public static PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
	}

	public void onAppStart() {
	}
}
