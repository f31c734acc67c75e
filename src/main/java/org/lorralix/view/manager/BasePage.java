package org.lorralix.view.manager;

/**
 * A page of a page stack, as a ViewController puts it on top, replaces or removes it. The main
 * stack's pages (com.selritra.ui.view.BaseView) are pages.
 */
public interface BasePage extends ManagedView {
}
