package cn.brimetix.mobile.aulink;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
