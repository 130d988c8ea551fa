/*
 * Declares an empty final class with no fields, methods or instances.
 */
package com.mivaro.mobile.travel;

public final class AttrIds {
}
