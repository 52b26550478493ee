/*
 * Requests a list of CarLoanListBean entries for a user from ZURL.getCarLoanList(), passing a
 * btime value. getData runs the inherited request(). The reply is a CarLoanListResponse because
 * that class is given to the superclass constructor, and getData returns the list held under its
 * body key.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CarLoanList;
import cn.brimetix.mobile.aulink.model.CarLoanListBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class CarLoanListHttp extends AAuLinkHttp implements CarLoanList{

	@Key("type")
	private int		type;
	@Key("btime")
	private long	bTime;

	public CarLoanListHttp(){
		super(ZURL.getCarLoanList(), CarLoanListResponse.class);
	}
	
	@Override
	public CarLoanListHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}
	
	/**
	 * Returns CarLoanListHttp itself, so a chain keeps access to getData without a cast.
	 */
	@Override
	public CarLoanListHttp setBTime(long bTime){
		this.bTime = bTime;
		return this;
	}

	@Override
	public List<CarLoanListBean> getData() throws Exception{
		CarLoanListResponse resp = (CarLoanListResponse)request();
		return resp.getBeans();
	}
	
	/**
	 * The element type of the list comes from the declared type parameter, which the
	 * google-http-client JSON parser reads to build each entry under body.
	 */
	public static class CarLoanListResponse extends AuLinkResponse{
		@Key("body")
		private List<CarLoanListBean>	beans;

		public List<CarLoanListBean> getBeans(){
			return beans;
		}

		public void setBeans(List<CarLoanListBean> beans){
			this.beans = beans;
		}
		
	}


}
