package com.umeng.socialize.sso;

/**
 * Stand-in for the Umeng share SDK (not served by any registry): see UMSsoHandler.
 */
public class SinaSsoHandler extends UMSsoHandler {
}
