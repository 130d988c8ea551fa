/*
 * Base for cacheable sources that carry a fixed key and supply their content as bytes through
 * readBytes.
 */
package com.mivaro.mobile.travel.cache;

public abstract class CacheSource implements Cacheable {

    private final String key;

    public CacheSource(String key) {
        this.key = key;
    }

    public abstract byte[] readBytes();

    public final String getKey() {
        return key;
    }

}
