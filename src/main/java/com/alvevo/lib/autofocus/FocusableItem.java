/*
 * Two no-argument hooks, one for gaining focus and one for losing it.
 */
package com.alvevo.lib.autofocus;

/**
 * A view holder that reacts when AutoFocusSupport gives it the focus or takes it away.
 */
public interface FocusableItem {

  void activateFocus();

  void deactivateFocus();
}
