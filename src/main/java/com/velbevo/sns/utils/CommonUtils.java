/*
 * Declares an empty utility class with no members.
 */
package com.velbevo.sns.utils;

public class CommonUtils {
}
