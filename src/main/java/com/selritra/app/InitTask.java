/*
 * Runs the same start-up steps as AppBootstrap.initialize without its lock, initialized flag,
 * login check, watchdog or error report, so running it does not mark the app as initialized. Any
 * exception, native link error or missing class is printed and stops the remaining steps.
 */
package com.selritra.app;

import com.selritra.mgassistant.update.UpdateInfo;
import com.selritra.service.api.ServiceInfo;
import com.selritra.service.logic.AccountManager;
import com.selritra.service.logic.GameManager;
import com.selritra.util.DensityUtil;

final class InitTask implements Runnable
{
  @Override
  public void run()
  {
    try
    {
      AppBootstrap.createDirectories();
      AppBootstrap.loadChannelCode();
      UpdateInfo.load();
      DensityUtil.init();
      AccountManager.getInstance().loadState();
      GameManager.getInstance().loadGames();
      ServiceInfo.getInstance().refresh();
      AppBootstrap.getInstance().registerReceivers();
      AppBootstrap.startOverlays();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    catch (UnsatisfiedLinkError e)
    {
      e.printStackTrace();
    }
    catch (NoClassDefFoundError e)
    {
      e.printStackTrace();
    }
  }
}
