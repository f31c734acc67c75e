/*
 * Stores download URLs in a private shared-preferences file, one per numbered slot under keys
 * "url0", "url1" and so on. Every write goes through putString, which commits synchronously on the
 * calling thread. Reads return an empty string for a missing key, so an empty value marks a free
 * slot; clearUrl and getUrls both depend on that.
 */
package com.selritra.net.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import com.selritra.util.StringUtil;

public class DownloadPrefs {

  public static SharedPreferences getPrefs(final Context context) {
    return context.getSharedPreferences("com.selritra.download", Context.MODE_PRIVATE);
  }

  public static String getString(final Context context, final String key) {
    SharedPreferences pref = getPrefs(context);
    if (pref != null) {
      return pref.getString(key, "");
    }
    return "";
  }

  public static void clearUrl(final Context context, final int index) {
    putString(context, "url" + index, "");
  }

  /**
   * 保存url
   * 
   * @param context 上下文
   * @param index 索引
   * @param url 路径
   */
  public static void saveUrl(final Context context, final int index, final String url) {
    putString(context, "url" + index, url);
  }

  public static void putString(final Context context, final String key, final String value) {
    SharedPreferences pref = getPrefs(context);

    if (pref != null) {
      SharedPreferences.Editor editor = pref.edit();
      editor.putString(key, value);
      editor.commit();
    }
  }

  public static String getUrl(final Context context, final int index) {
    return getString(context, "url" + index);
  }

  public static List<String> getUrls(final Context context) {
    List<String> urls = new ArrayList<String>();
    // Only slots 0 to 4 are scanned, so a URL saved at a higher index is stored but never listed.
    // Empty slots are skipped, so list positions need not match slot indexes.
    for (int i = 0; i < 5; i++) {
      if (!StringUtil.isEmpty(getUrl(context, i))) {
        urls.add(getString(context, "url" + i));
      }
    }
    return urls;
  }
}
