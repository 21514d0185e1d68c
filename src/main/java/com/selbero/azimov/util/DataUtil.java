package com.selbero.azimov.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers of the web requests. No stream is closed here.
 */
public final class DataUtil {
    private static final String TAG = "DataUtil";

    /**
     * Copies the input to the output until the input ends
     */
    public static void streamFromStream(@NonNull OutputStream out, @NonNull InputStream in) throws IOException {
        final byte[] buf = new byte[4096];
        int len;
        // read returns -1 only at the end. Only the len bytes just read are written, because the
        // rest of the buffer holds older data.
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        // Flushes the output but leaves both streams open for the caller.
        out.flush();
    }

    @NonNull
    public static byte[] bytesFromStream(@NonNull InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        streamFromStream(out, in);
        return out.toByteArray();
    }

    /**
     * The input as UTF-8 text; null when it can't be read
     */
    @Nullable
    public static String stringFromStream(@NonNull InputStream in) {
        try {
            // UTF-8 is always supported, so only a read failure gives null. Malformed bytes become
            // replacement characters.
            return new String(bytesFromStream(in), "UTF-8");
        } catch (IOException e) {
            Log.w(TAG, "stringFromStream", e);
            return null;
        }
    }
}
