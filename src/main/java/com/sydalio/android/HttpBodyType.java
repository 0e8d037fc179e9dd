/*
 * Two request body encodings; getAll returns a new array holding both.
 */
package com.sydalio.android;

public enum HttpBodyType {
	JSON, FORM;
	public static HttpBodyType[] getAll () {
		return new HttpBodyType[] { JSON, FORM };
	}
}
