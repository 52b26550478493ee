/*
 * Holds the time text and detail text for one line of a loan detail. Neither field has a Key
 * annotation, so both are filled through the setters.
 */
package cn.brimetix.mobile.aulink.model;

/**
 * 借车详情中的一行（界面生成，不从服务器解析）
 */
public class CarLoanDetailMessageBean implements ABaseBean {

	private String time;

	private String detail;

	public CarLoanDetailMessageBean() {
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
