/*
 * A checked exception with no message constructor and no added state.
 */
package no.qualaria.android.dfu.internal.exception;

public class UploadAbortedException extends Exception {
	private static final long serialVersionUID = -6901728550661937942L;

}
