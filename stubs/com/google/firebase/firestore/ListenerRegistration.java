// Stand-in for Cloud Firestore's snapshot-listener handle.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
