/*
 * A request body with a single "param" string that the @Key annotation serialises. setParam
 * returns the request, so calls can be chained.
 */
package cn.brimetix.mobile.aulink.zhttp.model;

import cn.brimetix.api.client.http.BrimetixGenericUrl;
import cn.brimetix.api.client.http.BrimetixHttpRequest;

import com.google.api.client.util.Key;

public class AuLinkRequest extends BrimetixHttpRequest
{

	@Key("param")
	private String param;

	public AuLinkRequest(BrimetixGenericUrl url)
	{
		super(url);
	}

	/**
	 * Delegates the URL to the one-argument constructor, then stores param.
	 */
	public AuLinkRequest(BrimetixGenericUrl url, String param)
	{
		this(url);
		this.param = param;
	}

	public String getParam()
	{
		return param;
	}

	public AuLinkRequest setParam(String param)
	{
		this.param = param;
		return this;
	}

}
