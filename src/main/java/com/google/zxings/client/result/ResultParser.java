package com.google.zxings.client.result;

import com.google.zxings.Result;

/**
 * Abstract class representing the result of decoding a barcode, as more than
 * a String -- as some type of structured data.
 *
 * 把解码文本解析成结构化结果的解析器基类
 */
public abstract class ResultParser {

  private static final String BYTE_ORDER_MARK = "\ufeff";

  /**
   * @return the parsed result, or null if the text is not of this parser's type
   */
  public abstract ParsedResult parse(Result theResult);

  /** 去掉开头的字节顺序标记后的文本 */
  protected static String getMassagedText(Result result) {
    String text = result.getText();
    return text.startsWith(BYTE_ORDER_MARK) ? text.substring(1) : text;
  }
}
