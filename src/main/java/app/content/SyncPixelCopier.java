/*
 * Turns the asynchronous PixelCopy API into blocking calls. Each copy method issues its request
 * with this object as listener, on a shared background handler, and waits up to 500 ms on this
 * object's monitor. onPixelCopyFinished stores the result code and notifies the waiter. result
 * starts at -1 and is never reset, so a call that times out returns -1 on a new instance, or the
 * previous code.
 */
package app.content;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.Window;

import androidx.annotation.RequiresApi;

@RequiresApi(api = android.os.Build.VERSION_CODES.N)
public class SyncPixelCopier implements PixelCopy.OnPixelCopyFinishedListener {
	/**
	 * Callbacks run on this separate thread, so they can take the monitor while the caller blocks
	 * in wait.
	 */
	public static Handler handler;

	static {
		HandlerThread handlerThread = new HandlerThread("ALPixelCopySyncHelper");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
	}

	public int result;

	public SyncPixelCopier() {
		this.result = -1;
	}

	public final int awaitResult() {
		try {
			// Must be called while holding this monitor, as both copy methods do. Interruption
			// surfaces as an AssertionError.
			wait(500L);
			return this.result;
		} catch (InterruptedException unused) {
			throw new AssertionError("ALPixelCopySync request didn't complete within 500ms");
		}
	}

	public int copyFromSurface(SurfaceView surfaceView, Bitmap bitmap) {
		int awaitResult;
		synchronized (this) {
			// The request is made inside the lock, so the callback's synchronized block waits
			// until wait() releases the monitor, and the notify cannot be missed.
			PixelCopy.request(surfaceView, bitmap, this, handler);
			awaitResult = awaitResult();
		}
		return awaitResult;
	}

	@RequiresApi(api = android.os.Build.VERSION_CODES.O)
	public int copyFromWindow(Window window, Bitmap bitmap) {
		int awaitResult;
		synchronized (this) {
			PixelCopy.request(window, bitmap, this, handler);
			awaitResult = awaitResult();
		}
		return awaitResult;
	}

	@Override
	public void onPixelCopyFinished(int copyResult) {
		synchronized (this) {
			this.result = copyResult;
			notify();
		}
	}
}
