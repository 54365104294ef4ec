/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which no registry here serves:
 * written from the app's callers, with only the members they use. The bucket is replaced by the
 * folder storage/ in the local data folder that the system property "stub.data.dir" names
 * (default: stubs/data under the working directory); the stand-in server answers the download
 * URLs of the same files.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static final String DATA_DIR_PROPERTY = "stub.data.dir";
    static final String BUCKET = "stub-bucket.appspot.com";
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        // No FirebaseApp is needed here, where Firebase throws when no default app has been
        // initialized.
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File root() {
        return new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"), "storage");
    }
}
