package com.google.zxings.client.result;

/**
 * A simple result type encapsulating a URI and its title.
 */
public final class URIParsedResult extends ParsedResult {

  private final String uri;
  private final String title;

  public URIParsedResult(String uri, String title) {
    super(ParsedResultType.URI);
    this.uri = uri;
    this.title = title;
  }
}
