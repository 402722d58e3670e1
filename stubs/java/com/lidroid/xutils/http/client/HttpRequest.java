package com.lidroid.xutils.http.client;

/**
 * Stand-in for the xUtils 2 request type: its method names (POST is the one used).
 */
public class HttpRequest {
	public enum HttpMethod {
		/**
		 * xUtils also has GET, PUT, DELETE and others.
		 */
		POST
	}
}
