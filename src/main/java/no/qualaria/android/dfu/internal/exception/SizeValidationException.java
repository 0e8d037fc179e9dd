/*
 * An IOException subtype with just a message, so handlers that catch IOException also catch it.
 */
package no.qualaria.android.dfu.internal.exception;

import java.io.IOException;

public class SizeValidationException extends IOException {
	private static final long serialVersionUID = -6467104024030837875L;

	public SizeValidationException(String message) {
		super(message);
	}
}
