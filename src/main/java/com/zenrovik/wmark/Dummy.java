/*
 * Invisible spacer component whose preferred size and focus traversal are fixed at construction.
 */
package com.zenrovik.wmark;

import java.awt.Component;
import java.awt.Dimension;

class Dummy extends Component
{
  Dimension dim;
  boolean traversable;

  /**
   * With no size it keeps the default preferred size and stays focus traversable.
   */
  Dummy()
  {
    this(null, true);
  }

  /**
   * Gives a square of the given size that focus skips.
   */
  Dummy(int size)
  {
    this(new Dimension(size, size), false);
  }

  Dummy(Dimension dim, boolean traversable)
  {
    this.dim = dim;
    this.traversable = traversable;
  }

  public Dimension getPreferredSize()
  {
    if (dim==null) return super.getPreferredSize();
    return dim;
  }

  public boolean isFocusTraversable()
  {
    return traversable;
  }
}
