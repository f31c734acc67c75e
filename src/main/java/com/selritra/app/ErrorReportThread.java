/*
 * Runs as a background thread. It checks the last upload time kept in SettingsStore, gathers error
 * files from AppBootstrap.errorDir into one string and hands it to LogApi with an
 * ErrorReportCallback. Files are deleted after reading, so each log file is sent at most once.
 */
package com.selritra.app;

import com.selritra.service.api.LogApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

// Uploads the first two error logs at most every 30 minutes and deletes the rest.
public class ErrorReportThread extends Thread
{
  @Override
  public void run()
  {
    try
    {
      int count = 0;
      File errorFolder = new File(AppBootstrap.errorDir);
      long lastTime = SettingsStore.getInstance().getLong2("errorloglasttime", 0L);
      // Math.abs lets a clock set backwards still count as elapsed time.
      long elapsed = Math.abs(System.currentTimeMillis() - lastTime);
      if ((elapsed < 0L) || (elapsed > 1800000L))
      {
        // The timestamp is saved before any file is read, so an upload that fails still waits out
        // the full interval.
        SettingsStore.getInstance().putLong("errorloglasttime", System.currentTimeMillis());
        SettingsStore.getInstance().commit();
        if (errorFolder != null)
        {
          File[] files = errorFolder.listFiles();
          if ((files != null) && (files.length > 0))
          {
            StringBuffer buffer = new StringBuffer();
            for (File f : files)
            {
              if (count < 2)
              {
                try
                {
                  // The file name is followed directly by its lines, with no separators, and the
                  // file is deleted once read.
                  buffer.append(f.getName());
                  BufferedReader reader = new BufferedReader(new FileReader(f));
                  for (String line = reader.readLine(); line != null; line = reader.readLine())
                  {
                    buffer.append(line);
                  }
                  reader.close();
                  f.delete();
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                  continue;
                }
              }
              else
              {
                try
                {
                  f.delete();
                }
                catch (Exception e)
                {
                  e.printStackTrace();
                }
              }
              count++;
            }
            LogApi.getInstance().uploadLog(buffer.toString(), new ErrorReportCallback(this));
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
