/*
 * Package-private null check that throws a NullPointerException carrying the message's string
 * form, or else returns the reference unchanged. A null message object becomes the text "null"
 * through String.valueOf.
 */
package app.download;

import androidx.annotation.Nullable;

final class Preconditions {

	static <T> T requireNonNull(T ref, @Nullable Object messageObj) {
		if(ref == null)
			throw new NullPointerException(String.valueOf(messageObj));
		else
			return ref;
	}
}
