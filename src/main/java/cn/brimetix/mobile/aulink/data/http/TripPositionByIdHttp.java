/*
 * Fetches the TripPosition points of one trip from ZURL.getTripPositions(). setTripId stores the
 * trip id. getData runs the inherited request() and returns the "body" list from
 * TripPositionByIdResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.TripPositionById;
import cn.brimetix.mobile.aulink.model.TripPosition;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class TripPositionByIdHttp extends AAuLinkHttp
        implements TripPositionById{


    public static class TripPositionByIdResponse extends AuLinkResponse {

        @Key("body")
        private List<TripPosition> beans;

        public List<TripPosition> getBeans() {
            return beans;
        }

        public void setBeans(List<TripPosition> beans) {
            this.beans = beans;
        }
    }

    public TripPositionByIdHttp() {
        super(ZURL.getTripPositions(), TripPositionByIdResponse.class);
    }

    @Override
    public TripPositionByIdHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public List<TripPosition> getData() throws Exception {
        // The cast must match the response class registered in the constructor; the result is null
        // when no body was mapped.
        TripPositionByIdResponse response = (TripPositionByIdResponse)request();
        return response.getBeans();
    }

    /**
     * The field is named tripId, but the mapped key is id; renaming the field leaves the key
     * unchanged.
     */
    @Key("id")
    private String tripId;

    @Override
    public TripPositionById setTripId(String tripId) {
        this.tripId = tripId;
        return this;
    }
}
