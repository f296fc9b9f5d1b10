/*
 * Tells whether text is a whole email address by Android's built-in pattern; null gives false.
 */
package com.m2x.picsearch.util;

import android.util.Patterns;

public class Checker {
    public static boolean isEmail(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
