package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): a share platform's handler.
 * The stand-in shares through the system chooser, which lists the apps that can take the text,
 * so a handler signs in to no platform and addToSocialSDK registers nothing.
 */
public class UMSsoHandler {

	public void setTargetUrl(String targetUrl) {
	}

	public void addToSocialSDK() {
	}
}
