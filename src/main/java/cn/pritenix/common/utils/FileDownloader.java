/*
 * Downloads a URL into a local file and reports start, whole-percent progress, success or error to
 * an optional listener. download deletes any existing target file, opens the connection with
 * performance instrumentation, and applies the platform default SSL socket factory and hostname
 * verifier to HTTPS connections. It then copies the body in 4 KB chunks, calling notifyProgress
 * after each chunk and notifySuccess after the flush. Any IOException, including a malformed URL,
 * goes to notifyError instead, and both streams are closed in the finally block.
 */
package cn.pritenix.common.utils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class FileDownloader {

    private final String tag = getClass().getSimpleName();

    private DownloadListener listener;

    /**
     * Each notify method does nothing when no listener is set.
     */
    private void notifyError(String msg) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    /**
     * Reset at the start of each download on the same instance.
     */
    private int lastProgress = 0;

    private void notifyProgress(int current, int total) {
        if (listener != null) {
            // Percent of total, truncated. For example, 4096 of 10000 bytes gives 40.96, which
            // becomes 40. When the length is unknown (-1), the result is negative, so it never
            // passes lastProgress and no progress is reported.
            int p = (int) ((current * 1.0f / total) * 100f);
            // Reports only increases, so the many chunks that fall within the same percent trigger
            // one callback.
            if (p > lastProgress) {
                lastProgress = p;
                listener.onProcess(p);
            }
        }

    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    private void notifySuccess(File file) {
        if (listener != null) {
            listener.onSuccess(file);
        }
    }

    /**
     * download file
     */
    public void download(String url, File downloadFile) {
        try {
            // A failed delete is not checked; a SecurityException is only printed and the download
            // goes on.
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            lastProgress = 0;
            notifyStart();
            URL downloadUrl = new URL(url);
            // Creating the output stream before the connection opens means a network failure can
            // leave an empty file behind.
            fos = new FileOutputStream(downloadFile);
            URLConnection conn = (URLConnection) FirebasePerfUrlConnection.instrument(downloadUrl.openConnection());
            try {
                // Failures while configuring SSL are logged and the download continues with the
                // connection as it is.
                setupTrustAllSsl(conn);
            } catch (Exception e) {
                ToastUtils.logDebug(tag, e.getMessage());
            }
            is = conn.getInputStream();
            int total = conn.getContentLength();
            byte[] bt = new byte[1024 * 4];
            int offset = 0;
            int written = 0;
            // read returns -1 at end of stream; offset holds the count of bytes actually read, so
            // only that many are written.
            while ((offset = is.read(bt)) != -1) {
                written += offset;
                fos.write(bt, 0, offset);
                // notify progress
                notifyProgress(written, total);
            }
            // finish
            fos.flush();
            // notify success
            notifySuccess(downloadFile);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.logDebug(tag, e.getMessage());
            notifyError(e.getLocalizedMessage());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only HTTPS connections are changed, and they receive the default factory and hostname
     * verifier taken from HttpsURLConnection. Any exception is printed and ignored.
     */
    private static void setupTrustAllSsl(URLConnection urlConnection) {
        try {
            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                SSLSocketFactory socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
                httpsURLConnection.setSSLSocketFactory(socketFactory);
                httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public interface DownloadListener {
        void onStart();

        void onProcess(int progress);

        void onSuccess(File file);

        void onError(String msg);
    }


}
