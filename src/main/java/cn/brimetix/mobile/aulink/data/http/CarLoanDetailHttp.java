/*
 * Fetches a CarLoanDetailBean for a username and a bid from ZURL.getCarLoanDetail(). The nested
 * CarLoanDetailResponse, handed to the superclass constructor, is the type the reply is read into.
 * getData runs the inherited request(), casts the result to that type and returns the object held
 * under its body key. The four-argument constructor stores only the username and the bid.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.CarLoanDetail;
import cn.brimetix.mobile.aulink.model.CarLoanDetailBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class CarLoanDetailHttp extends AAuLinkHttp implements CarLoanDetail{

	@Key("bid")
	private String	bid;
	
	public CarLoanDetailHttp(){
		super(ZURL.getCarLoanDetail(), CarLoanDetailResponse.class);
	}
	
	public CarLoanDetailHttp(String username, String remark, long endTime, String bid){
		this();
		setUsername(username);
		setBid(bid);
	}
	
	@Override
	public CarLoanDetailHttp setUsername(String username){
		super.setUsername(username);
		return this;
	}
	
	@Override
	public CarLoanDetailBean getData() throws Exception{
		CarLoanDetailResponse resp = (CarLoanDetailResponse)request();
		return resp.getBean();
	}
	
	@Override
	public CarLoanDetail setBid(String bid) {
		this.bid = bid;
		return this;
	}
	
	public static class CarLoanDetailResponse extends AuLinkResponse{
		@Key("body")
		private CarLoanDetailBean	bean;

		public CarLoanDetailBean getBean(){
			return bean;
		}

		public void setBean(CarLoanDetailBean bean){
			this.bean = bean;
		}
		
	}


}
