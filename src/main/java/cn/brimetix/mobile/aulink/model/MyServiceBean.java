/*
 * Empty type with no fields, usable wherever an ABaseBean is expected.
 */
package cn.brimetix.mobile.aulink.model;

/**
 * 我的服务中的一项；界面不读其中的字段
 */
public class MyServiceBean implements ABaseBean {

	public MyServiceBean() {
	}
}
