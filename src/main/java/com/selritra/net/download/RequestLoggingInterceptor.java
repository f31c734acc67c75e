/*
 * Logs each outgoing request through the client's debug logger. The logger field is read again on
 * every request, and nothing is formatted unless a logger is present and enabled and the request
 * carries a URI.
 */
package com.selritra.net.download;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * Logs the requests as they are sent out by {@link org.apache.http.client.HttpClient}.
 */
class RequestLoggingInterceptor implements HttpRequestInterceptor {
  final DownloadHttpClient downloader;

  RequestLoggingInterceptor(final DownloadHttpClient downloader) {
    this.downloader = downloader;
  }

  @Override
  public void process(final HttpRequest request, final HttpContext context) {
    DebugLogger logger = downloader.debugLogger;
    if (logger != null && logger.isEnabled() && request instanceof HttpUriRequest) {
      logger.log(DownloadHttpClient.formatRequest((HttpUriRequest) request, false));
    }
  }
}
