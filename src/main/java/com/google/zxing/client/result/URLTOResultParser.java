/*
 * Turns text shaped urlto:title:uri, with an all-lower or all-upper prefix, into a URI result, and
 * returns null when the prefix or the second colon is missing.
 */
package com.google.zxing.client.result;

import com.google.zxing.Result;

/**
 * Recognizes the "URLTO" result format.
 *
 */
public final class URLTOResultParser extends ResultParser {

  @Override
  public URIParsedResult parse(Result result) {
    String rawText = getMassagedText(result);
    if (!rawText.startsWith("urlto:") && !rawText.startsWith("URLTO:")) {
//        文本信息以urlto:或者URLTO:开头
      return null;
    }
//    从第一个冒号之后找下一个冒号
    int titleEnd = rawText.indexOf(':', 6);
    if (titleEnd < 0) {
        //没找到则返回null
      return null;
    }
//        title是指第一个冒号到第二个冒号的字符串 Url地址的内容是第二个冒号后所有的字符串
    String title = titleEnd <= 6 ? null : rawText.substring(6, titleEnd);
    String uri = rawText.substring(titleEnd + 1);
//        URIParsedResult，表明Url，和title
    return new URIParsedResult(uri, title);
  }

}
