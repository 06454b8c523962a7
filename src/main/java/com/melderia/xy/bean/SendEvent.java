/*
 * Declares an empty class; its instances carry no data beyond their type.
 */
package com.melderia.xy.bean;

public class SendEvent {

}
