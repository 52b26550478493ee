/*
 * Retrieves a list of ReportBean from ZURL.getReportUrl(). It has no query field of its own beyond
 * the inherited user name. getData runs the inherited request() and returns the "body" list of
 * ReportResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.Report;
import cn.brimetix.mobile.aulink.model.ReportBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class ReportHttp extends AAuLinkHttp implements Report {

    public static class ReportResponse extends AuLinkResponse {
        @Key("body")
        private List<ReportBean> beans;

        public List<ReportBean> getBeans() {
            return beans;
        }

        public void setBeans(List<ReportBean> beans) {
            this.beans = beans;
        }
    }

    public ReportHttp() {
        super(ZURL.getReportUrl(), ReportResponse.class);
    }

    /**
     * Runs this() first so the URL and the response class are set, then stores the user name.
     */
    public ReportHttp(String username, int operateCode) {
        this();
        setUsername(username);
    }

    @Override
    public List<ReportBean> getData() throws Exception {
        // The cast must match ReportResponse as registered in the constructor; getBeans returns
        // null when there was no body.
        ReportResponse response = (ReportResponse)request();
        return response.getBeans();
    }

    @Override
    public ReportHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }
}
