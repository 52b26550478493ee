/*
 * Fetches one MyCarProxyDriveBean from the proxy-drive URL in ZURL. The caller sets the user name
 * and the OS type, and getData runs the inherited request() and returns the single object under
 * "body".
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.MyCarProxyDrive;
import cn.brimetix.mobile.aulink.model.MyCarProxyDriveBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class MyCarProxyDriveHttp extends AAuLinkHttp
        implements MyCarProxyDrive {

    public static class MyCarProxyDriveResponse extends AuLinkResponse {

        /**
         * Holds a single bean rather than a list, and it is null when the response had no body.
         */
        @Key("body")
        private MyCarProxyDriveBean bean;

        public MyCarProxyDriveBean getBean() {
            return bean;
        }

        public void setBean(MyCarProxyDriveBean bean) {
            this.bean = bean;
        }
    }

    public MyCarProxyDriveHttp () {
        super(ZURL.getProxyDrive(), MyCarProxyDriveResponse.class);
    }

    @Override
    public MyCarProxyDriveHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public MyCarProxyDriveBean getData() throws Exception {
        // The cast must match the response class passed to the super constructor.
        MyCarProxyDriveResponse resp = (MyCarProxyDriveResponse)request();
        return resp.getBean();
    }

    /**
     * Mapped under the key osType; it stays null until setOsType is called.
     */
    @Key("osType")
    private String osType;

    @Override
    public MyCarProxyDrive setOsType(String osType) {
        this.osType = osType;
        return this;
    }

}
