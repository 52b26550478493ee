/*
 * Uploads the user's saved online record and queued operation records to the server as one
 * form-encoded POST, and wipes the saved data once the server accepts it. The UPLOAD_MESSAGE flag
 * in DataPreferences gates the upload, which runs only while the flag is false. makeBody rebuilds
 * beans from the JSON strings stored by UserMessageHttpUtil, and parseParams wraps that body with
 * a header and turns it into one JSON string. That string is sent as the single form field
 * "param". On HTTP 200, clearDataPrefernce empties both records and sets the flag back to true.
 */
package cn.brimetix.mobile.aulink.usermessage;

import android.content.Context;

import cn.brimetix.mobile.aulink.Constants;
import cn.brimetix.mobile.aulink.data.DataPreferences;
import cn.brimetix.mobile.aulink.model.post.BaseBody;
import cn.brimetix.mobile.aulink.model.post.BaseHeader;
import cn.brimetix.mobile.aulink.model.post.BasePostBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * comment: 上传用户信息http请求
 */
public class UserMessageHttp {

	/**
	 * Preference store shared with UserMessageHttpUtil; the reads in makeBody and the clear after
	 * a successful upload both go through it.
	 */
	DataPreferences dp;

	public UserMessageHttp(DataPreferences dp) {
		this.dp = dp;
	}

	/**
	 * 是否有数据文档
	 * 
	 * @return true, 没有有数据需要上传 false,一场结束后数据并未上传，且有数据存在
	 */
	public boolean isUploadMessageExit() {
		// The default of true means a flag that was never written counts as nothing pending, so no
		// request is made.
		return dp.getBoolean(Constants.UPLOAD_MESSAGE, true);
	}

	/**
	 * 开始上传，成功返回1，否则返回0
	 */
	public int uploadUserMessageAsync(Context context) {
		// Returns 0 in three cases alike: nothing is pending, the request failed, or the server
		// answered with a non-200 status.
		boolean isUp = isUploadMessageExit();
		if (!isUp) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(ZURL.getUserMessageUrl());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// makeBody runs inside the try, so malformed stored JSON is caught below and the
				// upload is skipped with the data left in place.
				BasicNameValuePair bnvp = new BasicNameValuePair("param",
						parseParams(makeBody()));
				params.add(bnvp);
				System.out.println("##################" + bnvp.getValue());
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
						"UTF-8");
				httppost.setEntity(entity);
				// execute blocks the calling thread until the server responds or the connection
				// fails.
				HttpResponse response = httpclient.execute(httppost);
				// Any other status leaves the stored records and the flag unchanged, so a later
				// call resends the same data.
				if (response.getStatusLine().getStatusCode() == 200) {
					// The data is cleared only after a 200, so records from a failed attempt are
					// not lost.
					UserMessageHttpUtil.clearDataPrefernce(dp);
					return 1;
				}
			} catch (Exception e) {
				// Network and JSON errors are swallowed here and end in the return of 0.
				e.printStackTrace();
			}
		}
		return 0;
	}

	/**
	 * 根据网络协议格式，解析参数，返回Json格式字符串
	 */
	private String parseParams(BaseBody body) {
		BasePostBean httpBean = new BasePostBean();
		BaseHeader head = new BaseHeader();
		// The header carries the request code from ZURL.getUploadUserMessage and the verification
		// code ZURL.TOKEN; the body is the bean built by makeBody.
		head.setCode(ZURL.getUploadUserMessage());
		head.setVerificationcode(ZURL.TOKEN);
		httpBean.setBody(body);
		httpBean.setHeader(head);
		return UserMessageHttpUtil.parseJson(httpBean);
	}

	/**
	 * 把数据生成http post body
	 */
	private UserMessageHttpBean makeBody() {
		UserMessageHttpBean body = new UserMessageHttpBean();
		List<UserMessageBean> userOperate = new ArrayList<UserMessageBean>();
		body.setUsername(dp.getUserName());
		Gson gson = new Gson();
		// The online record is stored as one JSON object written by saveUserOnline.
		UserMessageBean online = gson.fromJson(dp.getUserOnline(),
				UserMessageBean.class);
		JsonParser parser = new JsonParser();
		// The operation queue is the JSON array text built by addUserOperate. Any value that is
		// not an array skips the loop, so an empty list is sent.
		JsonElement element = parser.parse(dp.getUserOperate());
		if (element.isJsonArray()) {
			JsonArray jsonArray = element.getAsJsonArray();
			Iterator<JsonElement> iterator = jsonArray.iterator();
			while (iterator.hasNext()) {
				JsonElement jsonElement = iterator.next();
				UserMessageBean um = gson.fromJson(jsonElement,
						UserMessageBean.class);
				userOperate.add(um);
			}
		}
		
		body.setUserOnline(online);
		body.setUserOperate(userOperate);
		return body;
	}

}
