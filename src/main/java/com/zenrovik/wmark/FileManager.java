/*
 * Holds static constants for two image formats and two shared values.
 */
package com.zenrovik.wmark;

class FileManager {
  static final int JPEG = 0, GIF = 1;

  static int ANY_NUM = 1657356239;

  static boolean a675 = false;
}
