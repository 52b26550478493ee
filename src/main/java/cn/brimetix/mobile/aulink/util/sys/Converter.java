/*
 * An empty class that declares no fields or methods.
 */
package cn.brimetix.mobile.aulink.util.sys;

public class Converter {
}
