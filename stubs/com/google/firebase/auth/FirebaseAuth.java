// Stand-in for Firebase Authentication, a sign-in service that is not rebuilt here:
// always signed in as the one local user whose record is in stubs/database.json.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private final FirebaseUser user = new FirebaseUser();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Never null, unlike Firebase when signed out.
     */
    public FirebaseUser getCurrentUser() {
        return user;
    }
}
