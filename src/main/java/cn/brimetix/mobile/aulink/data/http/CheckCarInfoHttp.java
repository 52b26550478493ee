package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CheckCarInfo;
import cn.brimetix.mobile.aulink.model.CheckCarBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CheckCarInfoHttp extends AAuLinkHttp implements CheckCarInfo{

	public CheckCarInfoHttp(){
		// Uses its own nested CheckCarDetailResponse, whose body is a CheckCarBean. The cast in
		// getData depends on it.
		super(ZURL.getCheckcarState(), CheckCarDetailResponse.class);
	}

	@Override
	public CheckCarBean getData() throws Exception{
		CheckCarDetailResponse resp = (CheckCarDetailResponse)request();
		return resp.getBean();
	}

	@Override
	public CheckCarInfoHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}

	/**
	 * Shares its simple name with the nested class in CheckCarHisDetailHttp, but the two are
	 * unrelated types.
	 */
	public static class CheckCarDetailResponse extends AuLinkResponse{
		@Key("body")
		private CheckCarBean	bean;

		public CheckCarBean getBean(){
			return bean;
		}

		public void setBean(CheckCarBean bean){
			this.bean = bean;
		}

	}
}
