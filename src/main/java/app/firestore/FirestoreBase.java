/*
 * Abstract base that gives subclasses the shared FirebaseFirestore instance, a concurrent map of
 * listener registrations keyed by string, and a generic result callback.
 */
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;

import java.util.concurrent.ConcurrentHashMap;

public abstract class FirestoreBase {
    protected final FirebaseFirestore firestore = FirebaseFirestore.getInstance();
    protected ConcurrentHashMap<String, ListenerRegistration> listeners = new ConcurrentHashMap<>();

    public interface ResultCallback<T> {
        void onResult(boolean success, T data, Exception error);
    }

}
