/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase.database), which no registry
 * here serves: written from the app's callers, with only the members they use. The service is
 * replaced by a JSON tree in a local data folder, database.json in the folder that the system
 * property "stub.data.dir" names (default: stubs/data under the working directory). The file is
 * read afresh on every query, so it always answers with what the file holds.
 */
package com.google.firebase.database;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FirebaseDatabase {
    public static final String DATA_DIR_PROPERTY = "stub.data.dir";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // No FirebaseApp is needed here, where Firebase throws when no default app has been
        // initialized.
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, DatabaseReference.normalize(path));
    }

    static File dataDir() {
        return new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/data"));
    }

    /** The whole tree as plain values: Map, List, Long, Double, Boolean, String; null when empty. */
    Object readTree() throws IOException {
        File file = new File(dataDir(), "database.json");
        if (!file.isFile())
            return null;
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return DataSnapshot.toValue(JsonParser.parseReader(reader));
        }
    }
}
