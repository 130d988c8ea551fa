/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mivaro.mobile.travel.cache2;

class ImageCacheConfig {
}
