/*
 * Static helpers for file input and output. The read helpers decode text as UTF-8, and the write
 * helper encodes it as UTF-8. The rename helper and the write helper report failure as an
 * IOException.
 */
package com.melravo.sdk.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads streams and files to UTF-8 text, writes, renames and deletes files. */
public class StreamUtil {

    /**
     * The caller supplies the buffer, and its size sets how many bytes each read takes. The stream
     * is not closed here.
     */
    public static String readStream(InputStream inputStream, byte[] buffer) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int count;
        while ((count = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        // Decoding happens once, after all the bytes are in, so a multi-byte character split
        // across two reads stays whole.
        return out.toString("UTF-8");
    }

    public static String readFile(String path, byte[] buffer) throws IOException {
        // The try-with-resources closes the file even when reading fails, because readStream
        // leaves closing to the caller.
        try (InputStream in = new FileInputStream(path)) {
            return readStream(in, buffer);
        }
    }

    public static void writeToFile(String path, String content) throws IOException {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    public static void renameFile(File from, File to) throws IOException {
        // File.renameTo reports failure only through its return value, so a false result becomes
        // an IOException.
        if (!from.renameTo(to)) {
            throw new IOException("could not rename " + from + " to " + to);
        }
    }

    public static void deleteFile(String path) {
        // The result of delete is ignored, so a file that does not exist passes silently.
        new File(path).delete();
    }
}
