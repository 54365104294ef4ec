/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which no registry here serves:
 * written from the app's callers, with only the members they use. A path in the storage folder of
 * FirebaseStorage.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("/+", "/").replaceAll("^/|/$", "");
        // An empty or all-slash path gives this same reference here, where Firebase throws
        // IllegalArgumentException for an empty child name.
        if (child.isEmpty())
            return this;
        return new StorageReference(storage, path.isEmpty() ? child : path + "/" + child);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return path.isEmpty() ? storage.root() : new File(storage.root(), path);
    }

    /** The files and the folders directly under this folder, each sorted by name. */
    public Task<ListResult> listAll() {
        List<StorageReference> items = new ArrayList<>();
        List<StorageReference> prefixes = new ArrayList<>();
        File[] files = file().listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files)
                (file.isDirectory() ? prefixes : items).add(child(file.getName()));
        }
        return Tasks.forResult(new ListResult(items, prefixes));
    }

    public FileDownloadTask getFile(File destination) {
        return new FileDownloadTask(() -> {
            File source = existingFile();
            File parent = destination.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.mkdirs() && !parent.isDirectory())
                throw new StorageException(StorageException.ERROR_UNKNOWN, "cannot create " + parent, null);
            try {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "cannot write " + destination, e);
            }
            return new FileDownloadTask.TaskSnapshot(source.length());
        });
    }

    /** The URL that the stand-in server serves this file under. */
    public Task<Uri> getDownloadUrl() {
        try {
            existingFile();
        } catch (StorageException e) {
            return Tasks.forException(e);
        }
        // The token is a name-based UUID of the path, so one path gets the same token across calls
        // and uploads. The service's tokens are not derived from the path.
        String token = UUID.nameUUIDFromBytes(path.getBytes(StandardCharsets.UTF_8)).toString();
        return Tasks.forResult(Uri.parse("https://firebasestorage.googleapis.com/v0/b/" + FirebaseStorage.BUCKET
                + "/o/" + URLEncoder.encode(path, StandardCharsets.UTF_8).replace("+", "%20")
                + "?alt=media&token=" + token));
    }

    /** Stores a file: URI at this path; at the root, under the file's own name. */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(() -> {
            // Only file: URIs are read here, where Firebase also uploads content: URIs through the
            // app's ContentResolver.
            if (uri == null || uri.getPath() == null || !"file".equals(uri.getScheme()))
                throw new StorageException(StorageException.ERROR_UNKNOWN, "only file: URIs can be uploaded: " + uri, null);
            File source = new File(uri.getPath());
            // Firebase instead rejects an upload to the root reference with
            // IllegalArgumentException.
            StorageReference target = path.isEmpty() ? child(source.getName()) : this;
            File destination = target.file();
            try {
                Files.createDirectories(destination.getParentFile().toPath());
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new StorageException(StorageException.ERROR_UNKNOWN, "cannot upload " + source, e);
            }
            return new UploadTask.TaskSnapshot(target, destination.length());
        });
    }

    private File existingFile() throws StorageException {
        File file = file();
        if (path.isEmpty() || !file.isFile())
            throw new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.",
                    new FileNotFoundException(file.getPath()));
        return file;
    }

    @Override
    public String toString() {
        return "gs://" + FirebaseStorage.BUCKET + "/" + path;
    }
}
