/*
 * Holds two mutable static int counters, each starting at zero.
 */
package galsario.vn.diamond.utils;

public class CommonUtils {
    public static int countAd = 0;
    public static int countShowMenu = 0;
}
