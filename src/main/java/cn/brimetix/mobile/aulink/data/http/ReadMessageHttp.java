/*
 * Sends one message id and a user name to the read-message URL from ZURL. It returns the
 * WhatSuccessBean carried by the shared WhatSuccessResponse.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.ReadMessage;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class ReadMessageHttp extends AAuLinkHttp
        implements ReadMessage {

    public ReadMessageHttp() {
        super(ZURL.getReadMessage(), WhatSuccessResponse.class);
    }

    /**
     * Runs this() first so the URL and the response class are in place before the id and the user
     * name are stored.
     */
    public ReadMessageHttp(String username, String id) {
        this();
        setId(id);
        setUsername(username);
    }

    @Override
    public ReadMessageHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }


    /**
     * Because getData is synchronized, concurrent calls on the same instance run one at a time.
     */
    @Override
    public synchronized WhatSuccessBean getData() throws Exception {
        WhatSuccessResponse response = (WhatSuccessResponse)request();
        return response.getBean();
    }

    /**
     * Mapped under the key id; it is null until setId or the two-argument constructor sets it.
     */
    @Key("id")
    private String id;

    @Override
    public ReadMessage setId(String id) {
        this.id = id;
        return this;
    }
}
