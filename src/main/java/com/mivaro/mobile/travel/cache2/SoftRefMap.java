/*
 * Access-ordered map that, after each insert, drops its least recently used entry once it holds
 * more than 32, so the 33rd distinct put evicts the eldest.
 */
package com.mivaro.mobile.travel.cache2;

import java.util.LinkedHashMap;
import java.util.Map;

class SoftRefMap extends LinkedHashMap {
  final BitmapCache owner;

  SoftRefMap(BitmapCache owner, int initialCapacity, float loadFactor, boolean accessOrder) {
    super(initialCapacity, loadFactor, accessOrder);
    this.owner = owner;
  }

  @Override
  protected boolean removeEldestEntry(Map.Entry eldest) {
    return (size() > 32);
  }
}
