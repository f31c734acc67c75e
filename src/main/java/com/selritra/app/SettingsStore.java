/*
 * Wraps one SharedPreferences file and a folder of cache files behind a lazily created singleton.
 * Writes go to a single shared editor that each put method creates on demand under lock; staged
 * values stay pending until commit() is called, while reads go straight to the preferences.
 * Strings can also be kept as files in AppBootstrap.cacheDir, named after the key's hashCode. When
 * no context is available, the getters return their defaults and the put methods store nothing.
 */
package com.selritra.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.selritra.util.HtmlEntities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SettingsStore
{
  private static SettingsStore instance;
  private static Object lock = new Object();
  private Context context;
  /**
   * Shared by all put methods; null means no changes are pending.
   */
  private SharedPreferences.Editor editor = null;

  public SettingsStore(Context context)
  {
    this.context = context;
  }

  public static synchronized SettingsStore getInstance()
  {
    if (instance == null)
      instance = new SettingsStore(AppBootstrap.application);
    return instance;
  }

  /**
   * Falls back to the application when the constructor got null, so an instance made before
   * application was set can still work later.
   */
  private Context getContext()
  {
    if (this.context == null)
      this.context = AppBootstrap.application;
    return this.context;
  }

  public String getCachedStringOrEmpty(String key, boolean fromPreferences)
  {
    String str = readCachedString(key, fromPreferences);
    if (str == null)
      str = "";
    return str;
  }

  public boolean getBoolean2(String key, boolean defaultValue)
  {
    if (getContext() == null)
      return defaultValue;
    return getPreferences().getBoolean(key, defaultValue);
  }

  public int getInt2(String key, int defaultValue)
  {
    if (getContext() == null)
      return defaultValue;
    return getPreferences().getInt(key, defaultValue);
  }

  public long getLong2(String key, long defaultValue)
  {
    if (getContext() == null)
      return defaultValue;
    return getPreferences().getLong(key, defaultValue);
  }

  /**
   * An empty stored string counts as missing, so defaultValue is returned for it as well.
   */
  public String getString2(String key, String defaultValue)
  {
    String value = defaultValue;
    if (getContext() != null)
    {
      String stored = getPreferences().getString(key, defaultValue);
      if (!HtmlEntities.isEmptyOrNull(stored))
        value = stored;
    }
    return value;
  }

  public boolean putBoolean(String key, boolean value)
  {
    boolean b = false;
    if (getContext() != null)
      synchronized (lock)
      {
        if (editor == null)
          editor = getPreferences().edit();
        editor.putBoolean(key, value);
        b = true;
      }
    return b;
  }

  /**
   * Clears the editor only when the write succeeds, so after a failure the staged values are kept
   * and retried by the next commit; returns false when nothing is pending.
   */
  public boolean commit()
  {
    boolean bool = false;
    synchronized (lock)
    {
      if (editor != null)
      {
        bool = editor.commit();
        if (bool)
          editor = null;
      }
      return bool;
    }
  }

  public SharedPreferences getPreferences()
  {
    // Mode 0 is Context.MODE_PRIVATE.
    return getContext().getSharedPreferences("selritra_share_preference", 0);
  }

  // Reads from the preferences, or else from a cache file named by the key's hash.
  public String readCachedString(String key, boolean fromPreferences)
  {
    if ((key != null) && (getContext() != null))
    {
      if (fromPreferences)
      {
        String value = getPreferences().getString(key, null);
        if (value == null)
          value = null;
        return value;
      }
      // For example, key "a" has hashCode 97 and maps to cacheDir + "/97"; negative hashes give
      // names such as "-5", and keys with equal hashes share one file. java.io.File collapses the
      // doubled slash after cacheDir, so this path matches the one saveBytes builds.
      File cacheFile = new File(AppBootstrap.cacheDir.concat("/").concat(String.valueOf(key.hashCode())));
      if (!cacheFile.exists())
        return null;
      FileInputStream input = null;
      ByteArrayOutputStream output = null;
      try
      {
        input = new FileInputStream(cacheFile);
        byte[] buffer = new byte[4096];
        output = new ByteArrayOutputStream();
        while (true)
        {
          int read = input.read(buffer);
          if (read == -1)
            break;
          output.write(buffer, 0, read);
          output.flush();
        }
        // Decoded with the platform default charset.
        return new String(output.toByteArray());
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
        return null;
      }
      catch (IOException e)
      {
        e.printStackTrace();
        return null;
      }
      finally
      {
        if (input != null)
        {
          try
          {
            input.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
        if (output != null)
        {
          try
          {
            output.close();
          }
          catch (IOException e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    return null;
  }

  /**
   * Defaults to the preferences, where the value becomes visible only after commit().
   */
  public boolean saveBytes(String key, byte[] data)
  {
    return saveBytes(key, data, true);
  }

  // Stores into the preferences, or else into a cache file named by the key's hash.
  public boolean saveBytes(String key, byte[] data, boolean inPreferences)
  {
    if (key == null)
      return false;
    // In preference mode the bytes are decoded as UTF-8 and staged like the put methods. False
    // comes back only for a null key, a failed decode, or a failed file create or write.
    if (inPreferences)
    {
      if (getContext() != null)
        synchronized (lock)
        {
          if (editor == null)
            editor = getPreferences().edit();
          try
          {
            editor.putString(key, new String(data, "utf-8"));
          }
          catch (Exception e)
          {
            e.printStackTrace();
            return false;
          }
        }
    }
    else
    {
      File cacheFolder = new File(AppBootstrap.cacheDir);
      // Nothing is written when the cache folder is missing; AppBootstrap.createDirectories
      // creates it.
      if (cacheFolder.exists())
      {
        File cacheFile = new File(cacheFolder.getAbsolutePath().concat("/").concat(String.valueOf(key.hashCode())));
        if (!cacheFile.exists())
        {
          try
          {
            cacheFile.createNewFile();
          }
          catch (IOException e)
          {
            e.printStackTrace();
            return false;
          }
        }
        FileOutputStream output = null;
        try
        {
          // Opening with false overwrites the file, replacing any earlier value stored under the
          // same hash.
          output = new FileOutputStream(cacheFile, false);
          output.write(data);
          output.flush();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
        finally
        {
          if (output != null)
          {
            try
            {
              output.close();
            }
            catch (IOException e)
            {
              e.printStackTrace();
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Returns true once the value is staged, false when there is no context.
   */
  public boolean putInt(String key, int value)
  {
    boolean b = false;
    if (getContext() != null)
      synchronized (lock)
      {
        if (editor == null)
          editor = getPreferences().edit();
        editor.putInt(key, value);
        b = true;
      }
    return b;
  }

  public void putLong(String key, long value)
  {
    if (getContext() != null)
      synchronized (lock)
      {
        if (editor == null)
          editor = getPreferences().edit();
        editor.putLong(key, value);
      }
  }

  public void putString(String key, String value)
  {
    if (getContext() != null)
      synchronized (lock)
      {
        if (editor == null)
          editor = getPreferences().edit();
        editor.putString(key, value);
      }
  }
}
