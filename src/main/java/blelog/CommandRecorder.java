package blelog;

import com.smart.smartble.event.Action;
import com.smart.smartble.rsult.BLECommandMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import com.google.gson.Gson;

import app.util3.ByteArrays;
import app.util3.DateUtils2;
import command.Command;
import logstore.LogStorage;

/**
 * Keeps sent commands and received frames as BLECommandMode entries and saves them to LogStorage
 * in batches.
 */
public class CommandRecorder {

    private LogStorage sink;

    // Sent commands and received frames, flushed in batches.
    private List<BLECommandMode> modes = new ArrayList<BLECommandMode>();

    private JSONArray pendingJson = new JSONArray();

    /**
     * The received action types that are appended as their own new mode instead of being attached
     * to a previously sent command with the same flow number.
     */
    private boolean isPushAction(Command cmd) {
        Action a = cmd.getAction();
        return a == Action.REQUEST_ACTION_SWITCH_MUSIC
                || a == Action.REQUEST_ACTION_SWITCH_VOLUME
                || a == Action.REQUEST_ACTION_TAKE_PHOTON
                || a == Action.REQUEST_ACTION_FIND_PHONE
                || a == Action.REQUEST_ACTION_PHONE_EVENT
                || a == Action.REQUEST_ACTION_PAUSE_MUSIC
                || a == Action.REQUEST_ACTION_REPLAY_DATA
                || a == Action.REQUEST_ACTION_ASK_FILE_DATA
                || a == Action.REQUEST_ACTION_SET_OTA_END;
    }

    private void recordReceived(Command cmd, int flowCtl) {
        if (cmd != null && Action.NONE != cmd.getAction()) {
            byte[] data = cmd.getData();
            if (data != null && data.length >= 5) {
                BLECommandMode mode = new BLECommandMode();
                mode.setFlowCtl(flowCtl);
                mode.setReceivedData(data);
                mode.setCommandDescription(CommandDescriber.describe(cmd.getAction()));
                mode.setReceivedDate(DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"));
                this.modes.add(mode);
            }
        }
    }

    /**
     * The caller must pass a frame with at least 5 data bytes, because byte 4 is read without a
     * check; onReceived ensures this.
     */
    private void updateReceived(Command cmd) {
        byte[] data = cmd.getData();
        // This walks from newest to oldest and updates only the latest entry with a matching flow
        // number, so a reused flow number leaves older entries untouched.
        for (int i = this.modes.size() - 1; i >= 0; --i) {
            BLECommandMode mode = this.modes.get(i);
            if (mode.getFlowCtl() == ByteArrays.toIntBigEndian(data[4])) {
                mode.setReceivedData(data);
                mode.setReceivedDate(DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"));
                mode.setCommandDescription(CommandDescriber.describe(cmd.getAction()));
                break;
            }
        }
        // Only this path writes to storage, once there are 51 entries, so sends and pushes alone
        // let the list grow until the next reply. A copy is saved, so clearing the list cannot
        // empty what was handed to storage.
        if (this.modes.size() > 50) {
            List<String> list = new ArrayList<String>();
            Gson gson = new Gson();
            for (BLECommandMode mode : this.modes) {
                list.add(gson.toJson(mode));
            }
            this.getSink().write(list, "JSONLOG");
            this.modes.clear();
        }
    }

    /**
     * The storage is created on the first flush and reused after that.
     */
    private LogStorage getSink() {
        LogStorage s = this.sink;
        if (s == null) {
            s = new LogStorage();
            this.sink = s;
        }
        return s;
    }

    /**
     * Record an outgoing command: append a new mode with its flow number, sent data and send time.
     */
    public void recordSent(Command cmd) {
        if (cmd == null) {
            return;
        }
        Action a = cmd.getAction();
        if (Action.NONE == a) {
            return;
        }
        byte[] data = cmd.getData();
        if (data != null && data.length >= 5) {
            BLECommandMode mode = new BLECommandMode();
            // Byte 4 of the frame is the flow number that updateReceived later matches replies
            // against.
            mode.setFlowCtl(ByteArrays.toIntBigEndian(data[4]));
            mode.setSenData(data);
            mode.setSendDate(DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"));
            this.modes.add(mode);
        }
    }

    /**
     * Attach a received frame to its originating command, then flush if the list is full.
     */
    public void onReceived(Command cmd) {
        if (cmd == null) {
            return;
        }
        byte[] data = cmd.getData();
        if (data == null || data.length < 5) {
            return;
        }
        // Replies are handled even when the action is Action.NONE; only push frames with NONE are
        // dropped, inside recordReceived.
        if (isPushAction(cmd)) {
            // Push: a brand-new mode with flowCtl = 0x0100.
            recordReceived(cmd, 0x0100);
        } else {
            // Reply: attach the data and description to the newest mode whose flowCtl equals this
            // frame's flow byte.
            updateReceived(cmd);
        }
    }
}
