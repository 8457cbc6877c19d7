package io.sf.jclf.doc.style;

/**
 * Something whose content can be aligned: 1 is left, 2 is right.
 */
public interface Alignable {

  /**
   * ObjectFormat starts at 2, or at 1 when its spec has '-'.
   */
  void align(int alignment);

  int getAlignment();
}
