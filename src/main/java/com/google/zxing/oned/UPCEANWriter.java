package com.google.zxing.oned;

/**
 * This object renders a UPC/EAN code as a BitMatrix.
 *
 * UPC/EAN 条形码生成器的基类
 */
public abstract class UPCEANWriter extends OneDimensionalCodeWriter {

  @Override
  public int getDefaultMargin() {
      // 默认边距
    return 9;
  }

}
