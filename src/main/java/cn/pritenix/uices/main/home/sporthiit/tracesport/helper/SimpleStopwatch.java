/*
 * Measures running time across pauses: elapsedMillis banks each finished running span, startTime
 * marks the current span, and getElapsedTime adds the live span only while running.
 */
package cn.pritenix.uices.main.home.sporthiit.tracesport.helper;

public class SimpleStopwatch implements Stopwatch {

    private long elapsedMillis = 0L;
    private long startTime = 0L;
    private long pauseTime = 0L;

    private boolean running = false;

    @Override
    public long getPauseTime() {
        return pauseTime;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getElapsedTime() {
        return running ? elapsedMillis + (System.currentTimeMillis() - startTime) : elapsedMillis;
    }

    @Override
    public void pause() {
        if (running) {
            elapsedMillis += System.currentTimeMillis() - startTime;
            pauseTime = System.currentTimeMillis();
        }
        running = false;
    }

    @Override
    public void resume() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void start() {
        running = true;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void stop() {
        running = false;
        elapsedMillis = 0L;
    }

}
