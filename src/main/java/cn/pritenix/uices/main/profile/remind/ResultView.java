/*
 * Receives one success flag together with the message to show.
 */
package cn.pritenix.uices.main.profile.remind;

public interface ResultView {
    void showResult(boolean ok, String message);
}
