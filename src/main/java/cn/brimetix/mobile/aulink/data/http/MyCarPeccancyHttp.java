/*
 * Fetches a car's peccancy records as a list of MyCarPeccancyBean from the URL that
 * ZURL.getPeccancy() supplies. The caller fills the query fields through chained setters, then
 * calls getData, which runs the inherited request() and takes the list from the response's "body"
 * key. The getters at the end return whatever the setters stored.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MyCarPeccancy;
import cn.brimetix.mobile.aulink.model.MyCarPeccancyBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class MyCarPeccancyHttp extends AAuLinkHttp
        implements MyCarPeccancy {

    public static class MyCarPeccancyResponse extends AuLinkResponse {

        /**
         * Maps the JSON "body" key onto this list; the field stays null when no body was mapped.
         */
        @Key("body")
        private List<MyCarPeccancyBean> beans;


        public List<MyCarPeccancyBean> getBeans() {
            return beans;
        }

        public void setBeans(List<MyCarPeccancyBean> beans) {
            this.beans = beans;
        }
    }

    public MyCarPeccancyHttp() {
        super(ZURL.getPeccancy(), MyCarPeccancyResponse.class);
    }


    /**
     * The cast must match MyCarPeccancyResponse, the class handed to the super constructor;
     * changing one without the other makes this line throw ClassCastException.
     */
    @Override
    public List<MyCarPeccancyBean> getData() throws Exception {
        MyCarPeccancyResponse resp = (MyCarPeccancyResponse) request();
        return resp.getBeans();
    }


    /**
     * Returns this class rather than the base type, so a chain can go on to the setters below;
     * those return MyCarPeccancy, so after one of them only interface methods can be chained.
     */
    @Override
    public MyCarPeccancyHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Key("carNo")
    private String carNo;

    @Override
    public MyCarPeccancy setCarNo(String carNo) {
        this.carNo = carNo;
        return this;
    }

    @Key("carVin")
    private String carVin;

    @Override
    public MyCarPeccancy setCarVin(String carVin) {
        this.carVin = carVin;
        return this;
    }

    @Key("engineNo")
    private String engineNo;

    @Override
    public MyCarPeccancy setEngineNo(String engineNo) {
        this.engineNo = engineNo;
        return this;
    }

    @Key("stime")
    private long startTime;

    @Override
    public MyCarPeccancy setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    @Key("etime")
    private long endTime;

    @Override
    public MyCarPeccancy setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }


    public String getCarNo() {
        return carNo;
    }

    public String getCarVin() {
        return carVin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

}
