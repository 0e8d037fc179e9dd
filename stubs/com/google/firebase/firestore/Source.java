// Stand-in for Cloud Firestore's read source selector.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT, SERVER, CACHE
}
