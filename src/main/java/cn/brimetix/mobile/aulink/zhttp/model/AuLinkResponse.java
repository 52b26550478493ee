/*
 * Adds nothing to BrimetixHttpResponse, so it can serve as a plain responseCls for
 * ZHttpClient.execute.
 */
package cn.brimetix.mobile.aulink.zhttp.model;

import cn.brimetix.api.client.http.BrimetixHttpResponse;

public class AuLinkResponse extends BrimetixHttpResponse
{

}
