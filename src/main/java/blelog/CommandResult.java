/*
 * Holds one command outcome: the action, its numeric result code, the raw frame bytes and a text
 * description, all set through setters; only the action and code have getters.
 */
package blelog;

import com.smart.smartble.event.Action;

public class CommandResult {
    private Action action;

    private String description;

    private int code;

    private byte[] data;

    public void setAction(Action s) {
        this.action = s;
    }

    public void setData(byte[] s) {
        this.data = s;
    }

    public void setCode(int s) {
        this.code = s;
    }

    public void setDescription(String s) {
        this.description = s;
    }

    public Action getAction() {
        return action;
    }

    public int getCode() {
        return code;
    }
}
