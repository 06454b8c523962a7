package com.google.zxing.client.result;

/**
 * Represents the type of data encoded by a barcode -- from plain text, to a
 * URI, to an email address, etc.
 *
 */
public enum ParsedResultType {

  /** 通讯录 */
  ADDRESSBOOK,
  /** 邮件地址 */
  EMAIL_ADDRESS,
  /** 产品 */
  PRODUCT,
  /** URI */
  URI,
  /** Text */
  TEXT,
  /** 地理信息 */
  GEO,
  /** 电话 */
  TEL,
  /** 短信 */
  SMS,
  /** 日历 */
  CALENDAR,
  /** wifi网络 */
  WIFI,
  /** ISBN */
  ISBN,
  /** VIN product codes used in the automotive industry */
  VIN
}
