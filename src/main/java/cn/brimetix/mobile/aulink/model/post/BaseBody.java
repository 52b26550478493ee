package cn.brimetix.mobile.aulink.model.post;

/**
 * 每个子类中添加所请求参数
 * 
 */
public interface BaseBody {

}
