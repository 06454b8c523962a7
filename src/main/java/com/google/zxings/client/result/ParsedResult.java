package com.google.zxings.client.result;

/**
 * Abstract class representing the result of decoding a barcode, as more than
 * a String -- as some type of structured data.
 */
public abstract class ParsedResult {

  private final ParsedResultType type;

  protected ParsedResult(ParsedResultType type) {
    this.type = type;
  }
}
