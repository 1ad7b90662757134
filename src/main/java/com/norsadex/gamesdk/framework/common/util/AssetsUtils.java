/*
 * Reads a whole asset into a String. A failed read is logged and becomes an empty string instead
 * of an exception.
 */
package com.norsadex.gamesdk.framework.common.util;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetsUtils {

    private AssetsUtils() {
    }

    /**
     * Returns the asset's text read as UTF-8, or "" when it cannot be read.
     */
    public static String getAssetsFileData(String fileName, Context context) {
        // A missing asset makes open throw IOException, which lands in the catch. The try closes
        // the stream on both paths.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Each read gives up to 4096 bytes, and -1 at the end. For example, a 10000-byte asset
            // is read as 4096, 4096 and 1808 bytes.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding once, after all bytes are collected, keeps whole any multi-byte UTF-8
            // character that straddles two reads.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("AssetsUtils", "cannot read " + fileName, e);
            // An empty asset also yields "", so the result alone does not tell an empty file from
            // an unreadable one.
            return "";
        }
    }

}
