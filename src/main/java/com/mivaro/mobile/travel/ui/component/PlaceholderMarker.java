/*
 * Empty package-private class with no fields or methods.
 */
package com.mivaro.mobile.travel.ui.component;

class PlaceholderMarker {
}
