/*
 * Fetches the trips in a time window as TripBean objects from ZURL.getTripsTime(). The caller sets
 * the user name and the start and end times through chained setters. getData then runs the
 * inherited request() and returns the "body" list.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.TripListByTime;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class TripListByTimeHttp extends AAuLinkHttp implements TripListByTime {


    public static class TripListByTimeResponse extends AuLinkResponse {
        @Key("body")
        private List<TripBean> beans;

        public List<TripBean> getBeans() {
            return beans;
        }

        public void setBeans(List<TripBean> beans) {
            this.beans = beans;
        }
    }

    public TripListByTimeHttp() {
        super(ZURL.getTripsTime(), TripListByTimeResponse.class);
    }

    @Override
    public TripListByTimeHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public List<TripBean> getData() throws Exception {
        // The cast must stay paired with TripListByTimeResponse from the constructor; the list is
        // null when there was no body.
        TripListByTimeResponse response = (TripListByTimeResponse) request();
        return response.getBeans();
    }

    /**
     * startTime is mapped under the key btime and endTime under stime, and mapping uses these key
     * names, so renaming a field does not change what is mapped. Both longs default to 0.
     */
    @Key("btime")
    private long startTime;

    @Override
    public TripListByTime setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    @Key("stime")
    private long endTime;

    @Override
    public TripListByTime setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }
}
