/*
 * Streams each entry of a zip file into files under a destination folder, recreating the entry
 * paths as sub-folders.
 */
package com.bravonia.alrbea;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a folder, creating its sub-folders.
 */
public class DecompressFile {
    private final String zipFilePath;
    private final String destinationDir;

    public DecompressFile(String zipFilePath, String destinationDir) {
        this.zipFilePath = zipFilePath;
        this.destinationDir = destinationDir;
    }

    /**
     * Existing files of the same name are replaced.
     */
    public void unzipFolder() throws IOException {
        File destination = new File(destinationDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are resolved against the destination, so an entry a/b.png lands in
                // destination/a/b.png.
                File target = new File(destination, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here too, since an archive need not list a directory
                // entry before the files inside it.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // Reading from the ZipInputStream stops at the end of the current entry, so
                    // each file gets only its own bytes.
                    while ((read = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
