package cn.brimetix.mobile.aulink.data;

/**
 * warehouse wrap 如同gson bean
 */
public interface AAWarehouseable {
	/**
	 * 获取数据，直接返回对应的javabean
	 * 
	 * @return
	 * @throws Exception
	 */
	public Object getData() throws Exception;
}
