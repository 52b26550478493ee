/*
 * Fetches a list of WarningFaultListBean from ZURL.getFaultList(), with no query field beyond the
 * inherited user name. getData runs the inherited request(), casts the result to
 * WarningFaultListResponse and returns the list mapped from "body".
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.WarningFaultList;
import cn.brimetix.mobile.aulink.model.WarningFaultListBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class WarningFaultListHttp extends AAuLinkHttp
        implements WarningFaultList {


    public static class WarningFaultListResponse extends AuLinkResponse {
        @Key("body")
        private List<WarningFaultListBean> beans;

        public List<WarningFaultListBean> getBeans() {
            return beans;
        }

        public void setBeans(List<WarningFaultListBean> beans) {
            this.beans = beans;
        }
    }


    /**
     * Registers the URL and the response class that getData casts to, so the two must stay paired.
     */
    public WarningFaultListHttp() {
        super(ZURL.getFaultList(), WarningFaultListResponse.class);
    }

    @Override
    public WarningFaultListHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public List<WarningFaultListBean> getData() throws Exception {
        // getBeans returns null when the response carried no body.
        WarningFaultListResponse response = (WarningFaultListResponse) request();
        return response.getBeans();
    }

}
