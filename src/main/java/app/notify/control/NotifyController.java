/*
 * Contract to show, hide, query, reset and refresh a notify control and toggle its modes.
 */
package app.notify.control;

public interface NotifyController {

    void show();

    void hide();

    boolean isVisible();

    void setSilent(boolean sendMessage);

    void reset();

    void setVibrate(boolean sendMessage);

    void setSound(boolean sendMessage);

    void refresh();
}
