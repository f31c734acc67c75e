/*
 * Handles the reply to an error-log upload by logging its error code and body and returning false.
 */
package com.selritra.app;

import com.selritra.log.Logger;
import com.selritra.net.http.JsonCallback;

class ErrorReportCallback extends JsonCallback
{
  final ErrorReportThread thread;

  ErrorReportCallback(ErrorReportThread thread)
  {
    this.thread = thread;
  }

  @Override
  public boolean onResponse(String result, int errorCode, String extra, int extraCode, boolean flag)
  {
    Logger.logInfo("error_report", "errcode=" + errorCode + "\n result=" + result);
    return false;
  }
}
