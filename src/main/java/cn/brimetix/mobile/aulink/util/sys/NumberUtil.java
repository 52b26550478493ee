package cn.brimetix.mobile.aulink.util.sys;

import java.text.DecimalFormat;

/**
 * 数字显示格式
 */
public final class NumberUtil {

	/**
	 * 最多保留两位小数，如 12.5、3.14、7
	 */
	public static String formatNumber(double number) {
		return new DecimalFormat("0.##").format(number);
	}
}
