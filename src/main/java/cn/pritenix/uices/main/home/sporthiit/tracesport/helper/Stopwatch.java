/*
 * Contract for a pausable timer with start, pause, resume, stop and elapsed-time queries.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

public interface Stopwatch {
    long getPauseTime();
    long getStartTime();
    long getElapsedTime();
    void pause();
    void resume();
    void start();
    void stop();
}
