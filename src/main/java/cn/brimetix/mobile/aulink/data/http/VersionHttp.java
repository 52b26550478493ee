/*
 * Fetches one VersionBean from ZURL.getVersion(), with an OS type, a version string and a user
 * name set through setters. getData and getDate both run the inherited request() and return the
 * single object under "body".
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.Version;
import cn.brimetix.mobile.aulink.model.VersionBean;
import cn.brimetix.mobile.aulink.zhttp.ZURL;
import cn.brimetix.mobile.aulink.zhttp.model.AuLinkResponse;

import com.google.api.client.util.Key;

public class VersionHttp extends AAuLinkHttp implements Version {

    public static class VersionResponse extends AuLinkResponse {
        @Key("body")
        private VersionBean bean;

        public VersionBean getBean() {
            return bean;
        }

        public void setBean(VersionBean bean) {
            this.bean = bean;
        }
    }

    public VersionHttp() {
        super(ZURL.getVersion(), VersionResponse.class);
    }

    /**
     * Chains to this() first, then stores the user name through setUsername.
     */
    public VersionHttp(String username, char[] password) {
        this();
        setUsername(username);
    }

    @Override
    public VersionHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }

    @Override
    public VersionBean getData() throws Exception {
        // The cast must match VersionResponse, the class handed to the super constructor.
        VersionResponse response = (VersionResponse)request();
        return response.getBean();
    }


    @Key("username")
    private String username;

    // Same request as getData()
    @Override
    public VersionBean getDate() throws Exception {
        VersionResponse response = (VersionResponse)request();
        return response.getBean();
    }


    /**
     * Mapped under osType; it is null until setOsType runs.
     */
    @Key("osType")
    private String osType;

    @Override
    public Version setOsType(String type) {
        osType = type;
        return this;
    }

    /**
     * Mapped under version; it is null until setVersion runs.
     */
    @Key("version")
    private String version;

    @Override
    public Version setVersion(String version) {
        this.version = version;
        return this;
    }
}
