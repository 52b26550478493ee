/*
 * Fetches a list of WarningListBean from ZURL.getWarningList(). getData runs the inherited
 * request(), casts the result to WarningListResponse and returns that response's "body" list.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.WarningList;
import cn.brimetix.mobile.aulink.model.WarningListBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class WarningListHttp extends AAuLinkHttp implements WarningList {

    public WarningListHttp () {
        // WarningListResponse is declared lower down, and that is allowed because a nested class
        // can be referenced anywhere in its enclosing class.
        super(ZURL.getWarningList(), WarningListResponse.class);
    }

    @Override
    public WarningListHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public List<WarningListBean> getData() throws Exception {
        // The cast must match the class passed to the super constructor.
        WarningListResponse response = (WarningListResponse)request();
        return response.getBeans();
    }

    public static class WarningListResponse extends AuLinkResponse {

        /**
         * Maps "body" onto the list; it stays null when the response carried no body.
         */
        @Key("body")
        private List<WarningListBean> beans;

        public List<WarningListBean> getBeans() {
            return beans;
        }

        public void setBeans(List<WarningListBean> beans) {
            this.beans = beans;
        }
    }

}
