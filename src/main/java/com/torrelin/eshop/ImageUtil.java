/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.torrelin.eshop;

public class ImageUtil {

}
