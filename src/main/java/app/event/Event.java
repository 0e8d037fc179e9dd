package app.event;

import androidx.annotation.Nullable;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {

    /** @return the event's code, or null if the event doesn't carry one. */
    @Nullable
    public abstract Integer getCode();

    /** @return the event's payload. */
    public abstract T getPayload();

    /** @return the event's priority. */
    public abstract Priority getPriority();

    /** Creates an event with default priority and no code. */
    public static <T> Event<T> ofDefault(T payload) {
        // Neither factory sets a code, so getCode() returns null; a null payload throws
        // NullPointerException.
        return new EventImpl<>(null, payload, Priority.DEFAULT);
    }

    /** Creates an event with the highest priority and no code. */
    public static <T> Event<T> ofHighest(T payload) {
        // Same as ofDefault except for the priority.
        return new EventImpl<>(null, payload, Priority.HIGHEST);
    }
}
