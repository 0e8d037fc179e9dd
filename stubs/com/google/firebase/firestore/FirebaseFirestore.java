// Stand-in for Cloud Firestore (firebase-firestore is not served): an in-process store of named collections, empty at start.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Map<String, CollectionReference> collections = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public synchronized CollectionReference collection(String path) {
        CollectionReference ref = collections.get(path);
        if (ref == null) {
            ref = new CollectionReference(path);
            collections.put(path, ref);
        }
        return ref;
    }
}
