package com.facebook.cache.common;

/**
 * Stand-in for Fresco's SimpleCacheKey: the key of one image in the disk cache, the image's URI
 * string.
 */
public class SimpleCacheKey {
    private final String key;

    public SimpleCacheKey(String key) {
        this.key = key == null ? "" : key;
    }

    @Override
    public String toString() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleCacheKey && key.equals(((SimpleCacheKey) o).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
