/*
 * Contract for hiding the current view and for showing one chosen by class with a ViewParam.
 */
package com.selritra.mgassistant;

import com.selritra.ui.view.manager.ViewParam;

public abstract interface ViewManager
{
  public abstract void hide();

  public abstract void show(Class<?> viewClass, ViewParam viewParam);
}
