/*
 * Two HTTP methods; getAll returns a new array holding GET and POST.
 */
package com.sydalio.android;

public enum HttpMethod {
	GET, POST;
	public static HttpMethod[] getAll () {
		return new HttpMethod[] { GET, POST };
	}
}
