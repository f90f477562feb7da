package com.alvevo.lib.view.animation.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Fades added rows in and removed rows out, as DefaultItemAnimator animates additions and
 * removals.
 */
public class FadeInAnimator extends DefaultItemAnimator {
}
