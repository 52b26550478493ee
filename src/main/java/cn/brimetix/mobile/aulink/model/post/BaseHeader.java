/*
 * Holds the two request header values: an operation code string, whose documented values include
 * 2001 for login and 2002 for registration, and a verification code.
 */
package cn.brimetix.mobile.aulink.model.post;

/**
 * header中的参数
 * 
 */
public class BaseHeader {
	
	/**
	 * 用户登录或app端充值密码参数编号 1001- 2001-用户登录 2002-用户注册 2003-app端充值密码
	 */
	private String code ;
	/**
	 * 认证码
	 */
	private String verificationcode;
	
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVerificationcode() {
		return verificationcode;
	}

	public void setVerificationcode(String verificationcode) {
		this.verificationcode = verificationcode;
	}
}
