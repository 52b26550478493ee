/*
 * Sends a remote-control operation code for a user to ZURL.getRemoteControl() and returns the
 * WhatSuccessBean from the shared WhatSuccessResponse. The two-argument constructor sets both
 * fields in one step. getData is synchronized, so two threads using one instance do not run it at
 * the same time.
 */
package cn.brimetix.mobile.aulink.data.http;

import cn.brimetix.mobile.aulink.data.TelecontrolOption;
import cn.brimetix.mobile.aulink.model.WhatSuccessBean;
import cn.brimetix.mobile.aulink.zhttp.WhatSuccessResponse;
import cn.brimetix.mobile.aulink.zhttp.ZURL;

import com.google.api.client.util.Key;

public class TelecontrolOptionHttp extends AAuLinkHttp
implements TelecontrolOption {


    public TelecontrolOptionHttp() {
        super(ZURL.getRemoteControl(), WhatSuccessResponse.class);
    }

    public TelecontrolOptionHttp(String username, int operateCode) {
        this();
        setUsername(username);
        setOperateCode(operateCode);
    }

    @Override
    public TelecontrolOptionHttp setUsername(String username) {
        super.setUsername(username);
        return this;
    }


    @Override
    public synchronized  WhatSuccessBean getData() throws Exception {
        WhatSuccessResponse response = (WhatSuccessResponse)request();
        return response.getBean();
    }

    /**
     * An int mapped under operateCode; it defaults to 0 when it is never set.
     */
    @Key("operateCode")
    private int operateCode;

    /**
     * Returns the concrete type, so this setter chains with setUsername in either order.
     */
    @Override
    public TelecontrolOptionHttp setOperateCode(int operateCode) {
        this.operateCode = operateCode;
        return this;
    }
}
