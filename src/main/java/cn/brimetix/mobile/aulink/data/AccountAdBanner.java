/*
 * Ad banner request; setUsername returns AccountAdBanner so calls chain.
 */
package cn.brimetix.mobile.aulink.data;

/**
 * 广告列表
 */
public interface AccountAdBanner extends AAWarehouseable, Username{
    public AccountAdBanner setUsername(String username);
}
