/*
 * Callback contract for a file-list job that reports its start, the resulting files, or a failure.
 */
package app.download;

import java.io.File;
import java.util.List;

public interface FileListCallback {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable error);

}
