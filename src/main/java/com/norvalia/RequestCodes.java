/*
 * Holds integer request codes shared between screens.
 */
package com.norvalia;

public class RequestCodes {
    public static final int ADD_RECIPIENT = 201;
}
