/*
 * Tracks one zip4j archive operation. Callers set the total work and current file and report
 * progress through addWork. They finish with setSuccess (state 0) or setError (state 2 plus the
 * throwable), and both clear the counters through reset first.
 */
package app.archive;

import net.lingala.zip4j.exception.ZipException;

public class ZipProgressMonitor {
    private int fileIndex;
    private String fileName;
    private int state;
    private long totalWork;
    private int percentDone;
    private long workDone;
    private Throwable error;
    private boolean cancelled;
    private boolean paused;

    private int operationType;

    public ZipProgressMonitor() {
        reset();

        percentDone = 0;
    }

    public void setError(Throwable e) throws ZipException {
        reset();
        state = 2;
        error = e;
    }

    public void setSuccess() throws ZipException {
        reset();
        state = 0;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void reset() {
        operationType = -1;
        fileIndex = 0;
        fileName = null;
        totalWork = 0;
        workDone = 0;
        percentDone = 0;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }

    public void setTotalWork(long totalWork) {
        this.totalWork = totalWork;
    }

    public void addWork(long work) {
        workDone += work;
        if (totalWork > 0) {
            // Integer math clamped at 100: totalWork 400 and workDone 150 give 37. With totalWork
            // 0 the percentage stays as it was.
            percentDone = (int) ((workDone * 100) / totalWork);
            if (percentDone > 100) {
                percentDone = 100;
            }
        }

        // Holds the worker in 150 ms sleeps while paused is true; an interrupt is caught and the
        // wait goes on.
        while (paused) {
            try {
                Thread.sleep(150);
            } catch (InterruptedException ie) {
            }
        }
    }

}
