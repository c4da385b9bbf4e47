// Stand-in for Firebase Authentication's user: the one local user of stubs/database.json.
package com.google.firebase.auth;

public class FirebaseUser {

    public String getUid() {
        return "localuser";
    }
}
