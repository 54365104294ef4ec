/*
 * Stand-in for Firebase Storage (com.google.firebase.storage), which no registry here serves: the
 * copy of a stored file to a local file, as StorageReference.getFile returns it.
 */
package com.google.firebase.storage;

import java.util.concurrent.Callable;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask(Callable<TaskSnapshot> work) {
        super(work);
    }

    public static class TaskSnapshot {
        private final long totalByteCount;

        TaskSnapshot(long totalByteCount) {
            this.totalByteCount = totalByteCount;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        public long getBytesTransferred() {
            return totalByteCount;
        }
    }
}
