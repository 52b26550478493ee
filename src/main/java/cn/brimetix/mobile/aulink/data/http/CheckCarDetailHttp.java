/*
 * Fetches CheckCarDetailBean entries from ZURL.getCheckcarDetail() for a user, a type code and a
 * time value. Callers set these with the chaining setters and then call getData. getData runs the
 * inherited request() and returns the body list of the nested CheckCarDetailResponse. getType lets
 * other code read back the type that was set.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCarDetail;
import cn.brimetix.mobile.aulink.model.CheckCarDetailBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class CheckCarDetailHttp extends AAuLinkHttp implements CheckCarDetail{

	/**
	 * An int that stays 0 when setType is never called; this class does no range check on it.
	 */
	@Key("type")
	private int		type;
	@Key("time")
	private long	time;

	public CheckCarDetailHttp(){
		super(ZURL.getCheckcarDetail(), CheckCarDetailResponse.class);
	}

	@Override
	public List<CheckCarDetailBean> getData() throws Exception{
		CheckCarDetailResponse resp = (CheckCarDetailResponse)request();
		return resp.getBeans();
	}

	@Override
	public CheckCarDetailHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	/**
	 * setType and setTime return the CheckCarDetail interface, so call setUsername first in a
	 * chain if the concrete type is needed afterwards.
	 */
	@Override
	public CheckCarDetail setType(int type){
		this.type = type;
		return this;
	}

	@Override
	public CheckCarDetail setTime(long time){
		this.time = time;
		return this;
	}

	@Override
	public int getType(){
		return type;
	}

	public static class CheckCarDetailResponse extends AuLinkResponse{
		@Key("body")
		private List<CheckCarDetailBean>	beans;

		public List<CheckCarDetailBean> getBeans(){
			return beans;
		}

		public void setBeans(List<CheckCarDetailBean> beans){
			this.beans = beans;
		}

	}
}
