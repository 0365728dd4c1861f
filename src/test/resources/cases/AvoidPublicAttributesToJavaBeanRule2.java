/*
 * Checked after the bean file; its public field is expected to go unreported.
 */
package com.app.util;
public class Helper {
    public String text;
}
