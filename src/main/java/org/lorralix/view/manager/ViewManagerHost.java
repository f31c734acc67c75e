package org.lorralix.view.manager;

/**
 * A context that hosts a page stack and opens pages on it.
 */
public interface ViewManagerHost extends ViewHost {
}
