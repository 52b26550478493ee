/*
 * Saving contract that takes any object and returns a boolean.
 */
package cn.brimetix.mobile.aulink.data;

public interface AADataSaveable {
	public boolean save(Object object);
}
