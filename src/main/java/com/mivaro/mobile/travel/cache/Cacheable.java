/*
 * Marker interface with no methods; CacheSource implements it and createDecoder accepts it.
 */
package com.mivaro.mobile.travel.cache;

public interface Cacheable {
}
