/*
 * Fetches a single MyCarBean for a user from ZURL.getCarInfo(). The constructor registers the
 * nested MyCarInfoResponse as the reply type. getData runs the inherited request(), casts the
 * result to that type and returns the object under body.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MyCarInfo;
import cn.brimetix.mobile.aulink.model.MyCarBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class MyCarInfoHttp extends AAuLinkHttp implements MyCarInfo{

	public MyCarInfoHttp(){
		super(ZURL.getCarInfo(), MyCarInfoResponse.class);
	}

	/**
	 * Passes on whatever request() throws; a mismatch with the registered response class shows up
	 * as ClassCastException.
	 */
	@Override
	public MyCarBean getData() throws Exception{
		MyCarInfoResponse resp = (MyCarInfoResponse)request();
		return resp.getBean();
	}

	@Override
	public MyCarInfoHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	public static class MyCarInfoResponse extends AuLinkResponse{
		@Key("body")
		private MyCarBean	bean;

		public MyCarBean getBean(){
			return bean;
		}

		public void setBean(MyCarBean bean){
			this.bean = bean;
		}

	}
}
