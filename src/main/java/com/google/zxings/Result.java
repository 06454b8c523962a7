package com.google.zxings;

/**
 * Encapsulates the result of decoding a barcode within an image.
 *
 * 解码结果：文本和条码格式
 */
public final class Result {

  private final String text;
  private final BarcodeFormat format;

  public Result(String text, BarcodeFormat format) {
    this.text = text;
    this.format = format;
  }

  /** 条码中的文本 */
  public String getText() {
    return text;
  }

  /** 条码格式 */
  public BarcodeFormat getBarcodeFormat() {
    return format;
  }
}
