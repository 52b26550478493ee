/*
 * Empty type that lets alarm items be handled as ABaseBean values.
 */
package cn.brimetix.mobile.aulink.model;

/**
 * 历史体检详情中的告警项；界面不读其中的字段
 */
public class CheckCarHistoryListDetailAlarmBean implements ABaseBean {

	public CheckCarHistoryListDetailAlarmBean() {
	}
}
