// Stand-in for the Firebase Realtime Database client: the error a listener is cancelled with (never, here).
package com.google.firebase.database;

public class DatabaseError {
}
