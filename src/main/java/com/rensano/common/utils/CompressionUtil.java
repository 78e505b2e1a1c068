/*
 * Static helper that inflates a whole zlib byte array in memory.
 */
package com.rensano.common.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class CompressionUtil {

    /** Inflates zlib-compressed bytes. */
    public static byte[] decompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        // The starting capacity is twice the input size; the stream grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[1024];
        while (!inflater.finished()) {
            int n = inflater.inflate(buffer);
            // Stops when the input runs out or a preset dictionary is required, returning what was
            // inflated so far instead of looping forever on truncated data.
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buffer, 0, n);
        }
        // Releases the Inflater's native resources.
        inflater.end();
        return out.toByteArray();
    }
}
