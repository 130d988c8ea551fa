package com.mivaro.mobile.travel.cache;

/**
 * Base of the factories that turn cache entries into decoders.
 */
public abstract class BaseDecoderFactory {
}
