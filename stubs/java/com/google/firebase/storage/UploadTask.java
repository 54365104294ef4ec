/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which no registry here serves: the
 * copy of a local file into the store, as StorageReference.putFile returns it.
 */
package com.google.firebase.storage;

import java.util.concurrent.Callable;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask(Callable<TaskSnapshot> work) {
        super(work);
    }

    /**
     * Holds only the reference and total byte count; Firebase's snapshot also gives bytes
     * transferred and metadata.
     */
    public static class TaskSnapshot {
        private final StorageReference storage;
        private final long totalByteCount;

        TaskSnapshot(StorageReference storage, long totalByteCount) {
            this.storage = storage;
            this.totalByteCount = totalByteCount;
        }

        public StorageReference getStorage() {
            return storage;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
