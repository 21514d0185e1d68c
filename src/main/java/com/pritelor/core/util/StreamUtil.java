/*
 * Copies every remaining byte from an input stream to an output stream in 1 KB chunks, without
 * flushing or closing either stream.
 */
package com.pritelor.core.util;

import android.support.annotation.NonNull;

import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtil {

    public static void streamFromStream(
            @NonNull OutputStream out, @NonNull InputStream in
    ) throws Exception {
        // Copy the input stream into the output stream.
        final byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
    }

}
