package com.mivaro.mobile.travel.net.http;

import com.mivaro.mobile.travel.net.core.RequestContext;

/**
 * A RequestContext that turns the raw outcome into a callback's answer.
 */
public interface HttpRequester extends RequestContext {
}
