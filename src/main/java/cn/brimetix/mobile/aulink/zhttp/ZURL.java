/*
 * Holds the server addresses and the four-digit operation codes for the app's calls. The three URL
 * getters append fixed portal paths to host(), which prefers CUSTOM_SERVER_HOST over the built-in
 * host. The code getters return constant strings, and none of them depend on the host. The
 * constructor only passes an encoded URL to BrimetixGenericUrl.
 */
package cn.brimetix.mobile.aulink.zhttp;

import cn.brimetix.api.client.http.BrimetixGenericUrl;

public class ZURL extends BrimetixGenericUrl
{

	/**
	 * Read again on every URL getter call, so a value set here changes every URL built afterwards.
	 * Null falls back to CLOUD_HOST.
	 */
	public static String CUSTOM_SERVER_HOST;

	private static final String CLOUD_HOST = "http://server.example:8081/";

	private static final String CLOUD_URL = "";

	private static final String CLOUD_UPDATE = "";

	private static final String CLOUD_UPDATE_MESSAGE = "";

	/**
	 * The codes run from 2001 to 2041 but are not declared in numeric order; CODE_RESET_PWD (2003)
	 * sits at the end.
	 */
	private static final String CODE_LOGIN = "2001";

	private static final String CODE_DEVICE = "2004";

	private static final String CODE_MAIN_DATAS = "2005";

	private static final String CODE_REMOTE_CONTROL = "2006";

	private static final String CODE_PECCANCY = "2007";

	private static final String CODE_CAR_INFO = "2008";

	private static final String CODE_MESSAGE = "2009";

	private static final String CODE_AD = "2010";

	private static final String CODE_TRIPS = "2011";

	private static final String CODE_WARNING = "2012";

	private static final String CODE_FAULT_LIST = "2013";

	private static final String CODE_WARNING_LIST = "2014";

	private static final String CODE_CHECKCAR_STATE = "2015";

	private static final String CODE_CHECKCAR_DETAIL = "2016";

	private static final String CODE_FOUR_S = "2017";

	private static final String CODE_MSG_COUNT = "2018";

	private static final String CODE_CHECK_CAR_LIST = "2019";

	private static final String CODE_UPLOAD_LOCATION = "2020";

	private static final String CODE_REPORT = "2021";
	
	private static final String CODE_CHECK_HISTORY = "2022";

	/**
	 * Public and mutable, and never read inside this class.
	 */
	public static String TOKEN = "10001";

	private static final String CODE_CHECK_DETAIL = "2023";
	
	private static final String CODE_ACCOUNT = "2024";

	private static final String CODE_ACCOUNT_EDIT = "2025";
	
	private static final String CODE_WARNING_CLASSIFY_LIST = "2026";
	
	private static final String CODE_CAR_LOAN = "2027";

	private static final String CODE_CAR_REPAY = "2028";
	
	private static final String CODE_CAR_LOAN_DETAIL = "2029";
	
	private static final String CODE_CAR_LOAN_LIST = "2030";
	
	private static final String CODE_TRIPS_TIME = "2031";
	
	private static final String CODE_TRIP_POSITION = "2032";
	
	private static final String CODE_CAR_LOAN_DEL = "2033";
	
	private static final String CODE_PROXY_DRIVING = "2034";
	
	private static final String CODE_CHECK_CAR_4S = "2035";
	
	private static final String CODE_READ_MESSAGE = "2036";
	
	private static final String CODE_UPDATE_PASSWORD = "2037";
	
	private static final String CODE_VERSION = "2038";
	
	private static final String CODE_MY_SERVICE = "2039";

	private static final String CODE_UPLOAD_USER_MESSAGE = "2040";

	private static final String CODE_MSG_CHECK = "2041";
	
	private static final String CODE_RESET_PWD = "2003";
	
	/**
	 * The paths are appended with no separator, so a custom host must end in a slash or the path
	 * joins onto the port or host name.
	 */
	private static String host()
	{
		return CUSTOM_SERVER_HOST != null ? CUSTOM_SERVER_HOST : CLOUD_HOST;
	}

	public ZURL(String encodedUrl)
	{
		super(encodedUrl);
	}

	/**
	 * Returns the 2041 code stored in CODE_MSG_CHECK.
	 */
	public static String getForgetPwdCode()
	{
		return CODE_MSG_CHECK;
	}
	public static String getResetPwdCode()
	{
		return CODE_RESET_PWD;
	}
	public static String getLoginCode()
	{
		return CODE_LOGIN;
	}

	public static String getDevice()
	{
		return CODE_DEVICE;
	}

	public static String getMainDatas()
	{
		return CODE_MAIN_DATAS;
	}

	public static String getRemoteControl()
	{
		return CODE_REMOTE_CONTROL;
	}

	public static String getCarInfo()
	{
		return CODE_CAR_INFO;
	}

	public static String getPeccancy()
	{
		return CODE_PECCANCY;
	}

	public static String getMessage()
	{
		return CODE_MESSAGE;
	}

	public static String getAD()
	{
		return CODE_AD;
	}

	public static String getTrips()
	{
		return CODE_TRIPS;
	}

	public static String getWarning()
	{
		return CODE_WARNING;
	}

	public static String getFaultList()
	{
		return CODE_FAULT_LIST;
	}

	public static String getWarningList()
	{
		return CODE_WARNING_LIST;
	}

	public static String getCheckcarState()
	{
		return CODE_CHECKCAR_STATE;
	}

	public static String getCheckcarDetail()
	{
		return CODE_CHECKCAR_DETAIL;
	}

	public static String getFourS()
	{
		return CODE_FOUR_S;
	}

	public static String getMsgCount()
	{
		return CODE_MSG_COUNT;

	}

	public static String getCheckCarList()
	{
		return CODE_CHECK_CAR_LIST;
	}

	public static String getUploadLocation()
	{
		return CODE_UPLOAD_LOCATION;
	}

	public static String getReportUrl()
	{
		return CODE_REPORT;
		
	}
	public static String getCheckHistoryList()
	{
		return CODE_CHECK_HISTORY;
	}
	
	public static String getCheckDetail()
	{
		return CODE_CHECK_DETAIL;
	}
	
	public static String getAccountInfo()
	{
		return CODE_ACCOUNT;
	}
	
	public static String getAccountInfoEdit()
	{
		return CODE_ACCOUNT_EDIT;
	}

	public static String getWarningClassifyList()
	{
		return CODE_WARNING_CLASSIFY_LIST;
	}

	public static String getCarLoan()
	{
		return CODE_CAR_LOAN;
	}
	
	public static String getCarRepay()
	{
		return CODE_CAR_REPAY;
	}
	
	public static String getCarLoanDetail()
	{
		return CODE_CAR_LOAN_DETAIL;
	}

	public static String getCarLoanList()
	{
		return CODE_CAR_LOAN_LIST;
	}
	
	public static String getTripsTime()
	{
		return CODE_TRIPS_TIME;
	}
	
	public static String getTripPositions()
	{
		return CODE_TRIP_POSITION;
	}

	public static String getCarLoanDel()
	{
		return CODE_CAR_LOAN_DEL;
	}
	
	public static String getProxyDrive()
	{
		return CODE_PROXY_DRIVING;
	}
	
	public static String getCheckCar4S()
	{
		return CODE_CHECK_CAR_4S;
	}

	public static String getReadMessage()
	{
		return CODE_READ_MESSAGE;
	}

	/**
	 * Builds host() plus the upload.do portal path.
	 */
	public static String getUpdateUrl()
	{
		return host() + "portal/portalController/upload.do";
	}

	/**
	 * Builds host() plus the execute.do portal path.
	 */
	public static String getUrl()
	{
		return host() + "portal/portalController/execute.do";
	}
	
	/**
	 * Builds host() plus the portalOperationData.do portal path.
	 */
	public static String getUserMessageUrl()
	{
		return host() + "portal/portalController/portalOperationData.do";
	}
	
	public static String getUpdatePassword()
	{
		return CODE_UPDATE_PASSWORD;
	}

	public static String getVersion()
	{
		return CODE_VERSION;
	}

	public static String getMyServiceList()
	{
		return CODE_MY_SERVICE;
	}

	public static String getUploadUserMessage()
	{
		return CODE_UPLOAD_USER_MESSAGE;
	}

}
