package com.facebook.cache.disk;

import com.facebook.cache.common.SimpleCacheKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Stand-in for Fresco's main disk cache: one file per downloaded image in a folder, named by a
 * hash of its key. When the folder grows past MAX_BYTES the oldest files are removed.
 */
public class FileCache {
    private static final long MAX_BYTES = 20L * 1024 * 1024;
    private final File dir;

    public FileCache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public boolean probe(SimpleCacheKey key) {
        return getResource(key) != null;
    }

    /** The cached file of the key, or null when it is not cached. */
    public File getResource(SimpleCacheKey key) {
        File file = fileOf(key);
        return file.isFile() ? file : null;
    }

    /** Copies the stream into the cache under the key; a failed copy leaves no file behind. */
    public synchronized File insert(SimpleCacheKey key, InputStream in) throws IOException {
        dir.mkdirs();
        File file = fileOf(key);
        File tmp = new File(dir, file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            tmp.delete();
            throw e;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
            throw new IOException("cannot store " + file);
        }
        trim();
        return file;
    }

    public synchronized void clearAll() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public long getSize() {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long size = getSize();
        for (int i = 0; i < files.length - 1 && size > MAX_BYTES; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File fileOf(SimpleCacheKey key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(key.toString().getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : hash) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.append(".cnt").toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
