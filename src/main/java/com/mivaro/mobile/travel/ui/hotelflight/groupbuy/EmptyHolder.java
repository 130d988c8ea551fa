/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mivaro.mobile.travel.ui.hotelflight.groupbuy;

class EmptyHolder {
}
