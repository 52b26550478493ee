/*
 * Report request for a user that returns a list of ReportBean, declared alongside fixed int codes
 * for the report kinds.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.ReportBean;

import java.util.List;

/**
 * 加油里程
 */
public interface Report extends AAWarehouseable,Username {
	
	/**
	 * Report kind codes numbered 1 to 7.
	 */
	public final static int MILEAGE = 1;
	public final static int FUEL = 2;
	public final static int AVG_FUEL = 3;
	public final static int PAY = 4;
	public final static int AVG_FUEL_SAME = 5;
	public final static int FALIURE = 6;
	public final static int DRIVING = 7;
	
	public Report setUsername(String username);

	public List<ReportBean> getData() throws Exception;

	
}
