/*
 * A response whose JSON "body" member is mapped by the @Key annotation onto a WhatSuccessBean,
 * with plain accessors.
 */
package cn.brimetix.mobile.aulink.zhttp;

import cn.brimetix.api.client.http.BrimetixHttpResponse;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;

import com.google.api.client.util.Key;

public class WhatSuccessResponse extends BrimetixHttpResponse
{
	@Key("body")
	private WhatSuccessBean bean;

	public WhatSuccessBean getBean()
	{
		return bean;
	}

	public void setBean(WhatSuccessBean bean)
	{
		this.bean = bean;
	}

}
