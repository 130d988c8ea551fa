/*
 * Turns cached bytes into ScaledBitmap decoders through one shared factory that is created on
 * first use; createDecoder reads bytes only from CacheSource inputs.
 */
package com.mivaro.mobile.travel.cache;

public class BitmapDecoderFactory extends BaseDecoderFactory {
	private static BitmapDecoderFactory instance;

	public static BitmapDecoderFactory getInstance() {
		if (instance == null) {
			instance = new BitmapDecoderFactory();
		}
		return instance;
	}

	/**
	 * Returns null when the input is not a CacheSource, when its key is "image/palm", or when
	 * readBytes yields null.
	 */
	public ScaledBitmap createDecoder(Cacheable source) {
		ScaledBitmap decoder = null;
		if (source instanceof CacheSource) {
			CacheSource rScource = (CacheSource) source;
			if (!"image/palm".equals(rScource.getKey())) {
				byte[] bytes = rScource.readBytes();
				if (bytes != null) {
					decoder = new ScaledBitmap(bytes);
				}
			}
		}
		return decoder;
	}

}
