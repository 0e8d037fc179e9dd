/*
 * Starts and stops a session identified by an id string.
 */
package app.events;

public interface SessionHandler {
    void start(String id);

    void stop(String id);
}
