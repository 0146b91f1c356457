/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.velbevo.sns.refoctbean;

public class TextBean {
}
