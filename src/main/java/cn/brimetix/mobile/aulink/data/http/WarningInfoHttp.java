/*
 * Fetches one WarningInfoBean from ZURL.getWarning(). After setUsername, getData runs the
 * inherited request() and returns the single object under the "body" key of WarningInfoResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.WarningInfo;
import cn.brimetix.mobile.aulink.model.WarningInfoBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class WarningInfoHttp extends AAuLinkHttp implements WarningInfo {


    public static class WarningInfoResponse extends AuLinkResponse {

        /**
         * Holds a single bean rather than a list; it is null when the response lacks a body.
         */
        @Key("body")
        private WarningInfoBean bean;

        public WarningInfoBean getBean() {
            return bean;
        }

        public void setBean(WarningInfoBean bean) {
            this.bean = bean;
        }
    }

    public WarningInfoHttp() {
        super(ZURL.getWarning(), WarningInfoResponse.class);
    }

    @Override
    public WarningInfoHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }


    @Override
    public WarningInfoBean getData() throws Exception {
        // The cast must match WarningInfoResponse as passed to the super constructor.
        WarningInfoResponse response = (WarningInfoResponse) request();
        return response.getBean();
    }
}
