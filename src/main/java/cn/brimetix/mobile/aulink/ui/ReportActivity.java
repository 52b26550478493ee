package cn.brimetix.mobile.aulink.ui;

/**
 * 报告页面: 与WebActivity相同，显示extras中"title"的标题和"url"的页面
 */
public class ReportActivity extends WebActivity {
}
