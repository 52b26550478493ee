/*
 * Fetches trips as TripBean objects from ZURL.getTrips(), using a single time value that is mapped
 * under the key time. getData runs the inherited request() and returns the list under "body".
 * getTripListQuery returns null here, so callers must handle null.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.TripList;
import cn.brimetix.mobile.aulink.data.db.TripListQuery;
import cn.brimetix.mobile.aulink.model.TripBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class TripListHttp extends AAuLinkHttp implements TripList {

    public static class TripListResponse extends AuLinkResponse {

        @Key("body")
        private List<TripBean> beans;

        public List<TripBean> getBeans() {
            return beans;
        }

        public void setBeans(List<TripBean> beans) {
            this.beans = beans;
        }
    }

    public TripListHttp() {
        super(ZURL.getTrips(), TripListResponse.class);
    }

    @Override
    public TripListHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public List<TripBean> getData() throws Exception {
        // The cast must match TripListResponse, the class passed to the super constructor.
        TripListResponse response = (TripListResponse)request();
        return response.getBeans();
    }

    /**
     * A long that defaults to 0 when setTime is never called.
     */
    @Key("time")
    private long time;

    @Override
    public TripList setTime(long time) {
        this.time = time;
        return this;
    }

    @Override
    public TripListQuery getTripListQuery() {
        return null;
    }
}
