package com.selritra.net.download;

import android.util.Log;

class DebugLogger {

  private String tag = DebugLogger.class.getSimpleName();

  private int level = Log.DEBUG;

  /**
   * Uses {@link Log#println(int, String, String)} to log a {@code message} at
   * a {@code level}.
   *
   * @param message the message to log
   */
  final void log(final String message) {
    // Writes whether or not isLoggable passes, so callers check isEnabled first.
    Log.println(level, tag, message);
  }

  /**
   * Indicates whether the debug logger is enabled.
   *
   * @return true if the debug logger is enabled
   */
  final boolean isEnabled() {
    return Log.isLoggable(tag, level);
  }
}
