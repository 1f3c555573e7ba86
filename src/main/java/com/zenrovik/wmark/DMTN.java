/*
 * Tree node that carries a File together with flags marking it as a disk or as a dummy
 * placeholder.
 */
package com.zenrovik.wmark;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

class DMTN extends DefaultMutableTreeNode
{
  File f; // either a directory or a file
  boolean isdisk;
  boolean dummy;

  DMTN(File f)
  {
    this.f = f;
    isdisk = false;
    dummy = false;
  }

  DMTN(File f, boolean disk)
  {
    this.f = f;
    isdisk = disk;
    dummy = false;
  }

  /**
   * The dummy constructor leaves f null.
   */
  DMTN(boolean dummy)
  {
    this.dummy = dummy;
  }
}
