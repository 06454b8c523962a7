package com.google.zxings.client.result;

/**
 * Represents a parsed result that encodes a product ISBN number.
 */
public final class ISBNParsedResult extends ParsedResult {

  private final String isbn;

  ISBNParsedResult(String isbn) {
    super(ParsedResultType.ISBN);
    this.isbn = isbn;
  }
}
