/*
 * Carries one BLE request or reply as a set of mutable fields that BleRequestBuilder fills in,
 * while the callback, response, tag, retry count and reply-received flag also have public setters
 * for use after building. Callers build a command, and the queue code later reads its flags and
 * attaches a response. The getters return fields as they are stored, so getData, getBytes and
 * getPayload all return the same array reference.
 */
package command;

import com.smart.smartble.event.Action;

import app.callback.ValueCallback;
import blelog.CommandResult;

/**
 * One BLE request or reply: the action, its frame bytes, the service and characteristic they are
 * written to or read from, the caller's callback, the queue flags and the response attached by
 * BleService.
 */
public class Command {
    /**
     * Defaults to Action.NONE, so a command built without calling action(...) still has a non-null
     * action.
     */
    private Action action = Action.NONE;
    private byte[] data;
    private String serviceUuid;
    private String characteristicUuid;
    private ValueCallback callback;
    /**
     * Stored as ResponseInfo but read back through getResult as its superclass CommandResult.
     */
    private ResponseInfo response;
    private Object tag;
    private int type;
    private int retryCount;
    private int writeType;
    private int replyCount;
    /**
     * Kept as an int; isPriority treats any nonzero value as priority, so setPriority(2) and
     * setPriority(-1) both make isPriority() return true.
     */
    private int priority;
    private boolean noResponse;
    private boolean responseRequired;
    /**
     * from() does not copy this flag, so a command copied from one whose reply arrived starts with
     * false.
     */
    private boolean replyReceived;
    private boolean timeSync;
    private boolean ota;
    private boolean uvRequest;

    public Action getAction() {
        return action;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] getBytes() {
        return data;
    }

    public byte[] getPayload() {
        return data;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public ValueCallback getCallback() {
        return callback;
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    /**
     * The response BleService attached (status 200 for a dispatched reply, 408 or 22 for the
     * queue's own replies); null until then.
     */
    public CommandResult getResult() {
        // Returns the stored ResponseInfo typed as CommandResult; callers needing getDevice() must
        // cast.
        return response;
    }

    public void setResponse(ResponseInfo response) {
        this.response = response;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Type 1 commands are enqueued again when the queue fails. */
    public int getType() {
        return type;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getWriteType() {
        return writeType;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public boolean isPriority() {
        // Only zero means no priority; for example, setPriority(0) makes this false and
        // setPriority(1) makes it true.
        return priority != 0;
    }

    /** Removed from the queue once written, without waiting for a reply. */
    public boolean isNoResponse() {
        return noResponse;
    }

    /**
     * Reads responseRequired, which only the builder's setResponseRequired sets.
     */
    public boolean needsReply() {
        return responseRequired;
    }

    public boolean isReplyReceived() {
        return replyReceived;
    }

    public void setReplyReceived(boolean replyReceived) {
        this.replyReceived = replyReceived;
    }

    /** Time-sync frames are rebuilt by the codec at send time, so they carry the current time. */
    public boolean isOperatorAction() {
        // Returns the timeSync flag that the builder's timeSync and setTimeSync set.
        return timeSync;
    }

    public boolean isOta() {
        return ota;
    }

    public boolean isUvRequest() {
        return uvRequest;
    }

    public static class BleRequestBuilder {
        /**
         * Each builder holds exactly one Command, and build() returns that same object, so calling
         * a builder method after build() still changes the built command, and calling build()
         * twice returns one instance.
         */
        private final Command command = new Command();

        /** Copies every field of source except the callback and the response. */
        public BleRequestBuilder from(Command source) {
            command.action = source.action;
            // Assigns the source's array reference rather than cloning it, so writing into the
            // bytes of one command changes the other as well.
            command.data = source.data;
            command.serviceUuid = source.serviceUuid;
            command.characteristicUuid = source.characteristicUuid;
            command.tag = source.tag;
            command.type = source.type;
            command.retryCount = source.retryCount;
            command.writeType = source.writeType;
            command.replyCount = source.replyCount;
            command.priority = source.priority;
            command.noResponse = source.noResponse;
            command.responseRequired = source.responseRequired;
            command.timeSync = source.timeSync;
            command.ota = source.ota;
            command.uvRequest = source.uvRequest;
            return this;
        }

        public BleRequestBuilder action(Action action) {
            command.action = action;
            return this;
        }

        /**
         * This alias, like the other set-, with-, bytes and payload variants, only delegates to
         * its main setter and adds no checks.
         */
        public BleRequestBuilder setAction(Action action) {
            return action(action);
        }

        public BleRequestBuilder withAction(Action action) {
            return action(action);
        }

        public BleRequestBuilder data(byte[] data) {
            command.data = data;
            return this;
        }

        public BleRequestBuilder setData(byte[] data) {
            return data(data);
        }

        /**
         * Both bytes and payload store the array through data(), so the three data getters on the
         * command all return whatever was passed here last.
         */
        public BleRequestBuilder bytes(byte[] data) {
            return data(data);
        }

        public BleRequestBuilder payload(byte[] data) {
            return data(data);
        }

        public BleRequestBuilder serviceUuid(String uuid) {
            command.serviceUuid = uuid;
            return this;
        }

        public BleRequestBuilder setServiceUuid(String uuid) {
            return serviceUuid(uuid);
        }

        public BleRequestBuilder characteristicUuid(String uuid) {
            command.characteristicUuid = uuid;
            return this;
        }

        public BleRequestBuilder setCharacteristicUuid(String uuid) {
            return characteristicUuid(uuid);
        }

        public BleRequestBuilder retryCount(int count) {
            command.retryCount = count;
            return this;
        }

        public BleRequestBuilder setRetryCount(int count) {
            return retryCount(count);
        }

        public BleRequestBuilder setReplyCount(int count) {
            command.replyCount = count;
            return this;
        }

        public BleRequestBuilder setWriteType(int writeType) {
            command.writeType = writeType;
            return this;
        }

        public BleRequestBuilder setPriority(int priority) {
            command.priority = priority;
            return this;
        }

        public BleRequestBuilder setNoResponse(boolean noResponse) {
            command.noResponse = noResponse;
            return this;
        }

        /**
         * The flag it sets is the noResponse field behind isNoResponse; passing true makes the
         * queue drop the command after writing it.
         */
        public BleRequestBuilder withoutResponse(boolean noResponse) {
            return setNoResponse(noResponse);
        }

        /** Type 1 commands are enqueued again when the queue fails. */
        public BleRequestBuilder requestType(int type) {
            // Stores the int unchecked; values other than 1 fall outside the re-enqueue rule
            // described above.
            command.type = type;
            return this;
        }

        public BleRequestBuilder setResponseRequired(boolean required) {
            command.responseRequired = required;
            return this;
        }

        public BleRequestBuilder timeSync(boolean timeSync) {
            command.timeSync = timeSync;
            return this;
        }

        public BleRequestBuilder setTimeSync(boolean timeSync) {
            return timeSync(timeSync);
        }

        /**
         * Sets the same ota field that setOta sets, which isOta reads back.
         */
        public BleRequestBuilder fileTransfer(boolean ota) {
            command.ota = ota;
            return this;
        }

        public BleRequestBuilder setOta(boolean ota) {
            return fileTransfer(ota);
        }

        public BleRequestBuilder uvRequest(boolean uvRequest) {
            command.uvRequest = uvRequest;
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so any later builder call changes
         * this command as well.
         */
        public Command build() {
            return command;
        }
    }
}
