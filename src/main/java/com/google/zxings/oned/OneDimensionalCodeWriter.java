package com.google.zxings.oned;

/**
 * Base class of the one-dimensional barcode writers.
 *
 * 一维条码生成器的基类
 */
public abstract class OneDimensionalCodeWriter {

  /** 条码两侧的默认空白宽度（模块数） */
  public int getDefaultMargin() {
    return 10;
  }
}
