/*
 * Shares one single-thread executor, so submitted tasks run one at a time, in order.
 */
package app.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
	public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
}
