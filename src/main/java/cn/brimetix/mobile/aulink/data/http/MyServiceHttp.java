/*
 * Loads the user's service list as MyServiceBean objects from ZURL.getMyServiceList(). The caller
 * builds an instance and supplies the user name through either the two-argument constructor or the
 * setter. getData then runs the inherited request() and returns the list held by
 * MyServiceResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MyService;
import cn.brimetix.mobile.aulink.model.MyServiceBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

import java.util.List;

public class MyServiceHttp extends AAuLinkHttp implements MyService {

    /**
     * Maps "body" to a list of service beans. getBeans reads that list.
     */
    public static class MyServiceResponse extends AuLinkResponse {

        @Key("body")
        private List<MyServiceBean> beans;

        public List<MyServiceBean> getBeans() {
            return beans;
        }

        public void setBeans(List<MyServiceBean> beans) {
            this.beans = beans;
        }
    }

    public MyServiceHttp () {
        super(ZURL.getMyServiceList(), MyServiceResponse.class);
    }

    /**
     * Calls this() first so the URL and the response class are registered before the user name is
     * stored.
     */
    public MyServiceHttp(String username, char[] password) {
        this();
        setUsername(username);
    }

    /**
     * Returns MyServiceHttp rather than the base type, so chained calls keep this class's methods.
     */
    @Override
    public MyServiceHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    /**
     * The cast holds only because the constructor registered MyServiceResponse.
     */
    @Override
    public List<MyServiceBean> getData() throws Exception {
        MyServiceResponse response = (MyServiceResponse)request();
        return response.getBeans();
    }
}
