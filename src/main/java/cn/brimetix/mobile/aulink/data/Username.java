/*
 * Username getter and setter; extending interfaces narrow setUsername for chaining.
 */
package cn.brimetix.mobile.aulink.data;

public interface Username {
	public Username setUsername(String username);
	public String getUsername();
}
