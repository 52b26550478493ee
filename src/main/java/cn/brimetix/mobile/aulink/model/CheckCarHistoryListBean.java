/*
 * Page of past car check records. num comes from the JSON key Num and datas from allData.
 */
package cn.brimetix.mobile.aulink.model;

import com.google.api.client.util.Key;

public class CheckCarHistoryListBean implements ABaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * num is read on its own and not derived from datas.length, so the two can differ.
	 */
	@Key("Num")
	private int num;
	@Key("allData")
	private CheckCarHistoryBean[] datas;
	
	public CheckCarHistoryBean[] getDatas() {
		return datas;
	}
	public void setDatas(CheckCarHistoryBean[] datas) {
		this.datas = datas;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
}
