package com.selritra.net.http;

import com.selritra.net.core.QueryParams;

/**
 * Query parameters of a request: a JSONObject written out as a URL query string.
 */
public class RequestParams extends QueryParams {
}
