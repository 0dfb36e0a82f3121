/*
 * Stand-in for the ASimpleCache library (not served by a registry): a small file cache, one file a
 * key, in the app's cache folder "ACache", so that entries last from one launch to the next.
 */
package com.org.afinal.simplecache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // A new cache is built on every call. ASimpleCache reuses one instance per folder and caps
        // the folder's total size by dropping old entries; this stub does neither.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The stored text, or null when the key has none. */
    public String getAsString(String key) {
        File file = file(key);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The file that holds key's entry. */
    private File file(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
