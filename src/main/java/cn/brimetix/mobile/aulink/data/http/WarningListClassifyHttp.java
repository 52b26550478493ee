/*
 * Fetches warnings of one type within a time window as WarningListClassifyBean objects from
 * ZURL.getWarningClassifyList(). The caller sets the user name, type, start time and end time
 * through chained setters. getData then runs the inherited request() and returns the list under
 * "body".
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.WarningListClassify;
import cn.brimetix.mobile.aulink.model.WarningListClassifyBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class WarningListClassifyHttp extends AAuLinkHttp
        implements WarningListClassify {

    public static class WarningListClassifyResponse extends AuLinkResponse {

        @Key("body")
        private List<WarningListClassifyBean> beans;

        public List<WarningListClassifyBean> getBeans() {
            return beans;
        }

        public void setBeans(List<WarningListClassifyBean> beans) {
            this.beans = beans;
        }
    }

    public WarningListClassifyHttp () {
        super(ZURL.getWarningClassifyList(), WarningListClassifyResponse.class);
    }

    /**
     * Returns WarningListClassifyHttp so the chain can continue. The interface setters below
     * return WarningListClassify, so after one of them only interface methods can be chained.
     */
    @Override
    public WarningListClassifyHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public List<WarningListClassifyBean> getData() throws Exception {
        // The cast must stay paired with the response class given in the constructor, and the list
        // is null when there was no body.
        WarningListClassifyResponse response = (WarningListClassifyResponse)request();
        return response.getBeans();
    }

    /**
     * An int mapped under type; it defaults to 0 when setType is never called.
     */
    @Key("type")
    private int type;
    @Override
    public WarningListClassify setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * stime and etime are mapped from startTime and endTime; both longs default to 0 if they are
     * unset.
     */
    @Key("stime")
    private long startTime;

    @Override
    public WarningListClassify setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    @Key("etime")
    private long endTime;

    @Override
    public WarningListClassify setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

}
