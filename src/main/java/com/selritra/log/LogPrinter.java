/*
 * Discards every message, since print has an empty body.
 */
package com.selritra.log;

public class LogPrinter
{
  public static void print(String message)
  {
  }
}
