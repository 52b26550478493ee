/*
 * Classified warning list where a type, start and end times and a username are set through chained
 * setters, after which getData returns a list of WarningListClassifyBean items.
 */
package cn.brimetix.mobile.aulink.data;

import cn.brimetix.mobile.aulink.model.WarningListClassifyBean;

import java.util.List;

/**
 * 预警列表消息 分类
 * 
 * @see WarningListClassifyBean
 */
public interface WarningListClassify extends AAWarehouseable, Username {
	public List<WarningListClassifyBean> getData() throws Exception;

	/**
	 * 结束时间
	 * 
	 * @param endTime
	 * @return
	 */
	public WarningListClassify setEndTime(long endTime);

	/**
	 * 开始时间
	 * 
	 * @param startTime
	 * @return
	 */
	public WarningListClassify setStartTime(long startTime);

	/**
	 * 类型
	 * 
	 * @param type
	 * @return
	 */
	public WarningListClassify setType(int type);

	public WarningListClassify setUsername(String username);

	/**
	 * Category codes for setType, numbered 1 to 6 and ending with ALL at 6.
	 */
	public final static int CAR_BODY = 1;
	public final static int MOTOR = 2;
	public final static int SAFE = 3;
	public final static int INSTRUMENT = 4;
	public final static int OTHER = 5;
	public final static int ALL = 6;
}
