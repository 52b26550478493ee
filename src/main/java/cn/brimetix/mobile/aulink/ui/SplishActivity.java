package cn.brimetix.mobile.aulink.ui;

/**
 * 功能:启动页
 */
public class SplishActivity extends BaseActivity {
}
