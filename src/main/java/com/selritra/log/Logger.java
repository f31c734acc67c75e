/*
 * Routes log calls to methods with empty bodies, so logDebug, logError, logInfo, logVerbose and
 * logWarn produce no output. Only the two logEvent overloads do work: they pass the event's name,
 * plus the label when one is given, to f.b or f.a with the application context.
 */
package com.selritra.log;

import com.a.a.f;
import com.selritra.app.AppBootstrap;

public class Logger
{
  static Logger instance = null;
  private static Object lock = new Object();
  static String tag = null;

  public static void logDebug(String key, String message)
  {
  }

  public static void logError(String key, String message, Throwable throwable)
  {
  }

  public static void logEvent(AnalyticsEvent event)
  {
    logInfo("event", event.name());
    f.b(AppBootstrap.application, event.name());
  }

  public static void logEvent(AnalyticsEvent event, String label)
  {
    logInfo("event", event.name() + ":" + label);
    f.a(AppBootstrap.application, event.name(), label);
  }

  public static void logInfo(String key, String message)
  {
  }

  public static void logVerbose(String key, String message)
  {
  }

  public static void logWarn(String key, String message)
  {
  }
}
