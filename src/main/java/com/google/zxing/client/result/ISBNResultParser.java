package com.google.zxing.client.result;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Parses strings which represent ISBNs.
 */
public final class ISBNResultParser extends ResultParser {

  @Override
  public ISBNParsedResult parse(Result result) {
    BarcodeFormat format = result.getBarcodeFormat();
    if (format != BarcodeFormat.EAN_13) {
      // ISBN barcodes are just a special case of EAN-13,则返回null
      return null;
    }
    String rawText = getMassagedText(result);
    int length = rawText.length();
//    EAN13条形码必须是13位
  if (length != 13) {
      return null;
    }

//    以978或979开头的EAN13识别为ISBN
    if (!rawText.startsWith("978") && !rawText.startsWith("979")) {
      return null;
    }

    return new ISBNParsedResult(rawText);
  }
}
