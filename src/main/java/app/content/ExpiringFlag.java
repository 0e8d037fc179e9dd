package app.content;

import com.sydalio.android.ExpiringMap;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExpiringFlag {
	public final long expiryMillis;
	public final ExpiringMap<Integer, AtomicBoolean> flagsByKey;
	public final AtomicBoolean defaultFlag;
	public final boolean defaultValue;

	/**
	 * ExpiringMap is built with the same expiryMillis.
	 */
	public ExpiringFlag(long expiryMillis, boolean defaultValue) {
		this.expiryMillis = expiryMillis;
		this.flagsByKey = new ExpiringMap<>(expiryMillis);
		this.defaultFlag = new AtomicBoolean(defaultValue);
		this.defaultValue = defaultValue;
	}

	public void setFlag(boolean value) {
		flagsByKey.putIfAbsent(0, defaultFlag);
		defaultFlag.set(value);
	}

	public boolean getFlag() {
		AtomicBoolean flag;
		// With expiryMillis 0, ExpiringMap is bypassed. Otherwise a missing key-0 entry resets the flag
		// to defaultValue and stores it again.
		if (expiryMillis == 0L) {
			flag = defaultFlag;
		} else {
			flag = flagsByKey.get(0);
		}
		if (flag == null) {
			setFlag(defaultValue);
			return defaultValue;
		}
		return flag.get();
	}
}
