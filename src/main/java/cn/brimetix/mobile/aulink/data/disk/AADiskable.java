package cn.brimetix.mobile.aulink.data.disk;

import cn.brimetix.mobile.aulink.data.AADataSaveable;

import java.io.File;
import java.io.FileNotFoundException;

/**  
 * 硬盘缓存接口
 */
public interface AADiskable extends AADataSaveable {
    
    /**
     * 检查此硬盘缓存是否可用
     */
    public boolean isEnable();
    
    /**
     * 文件是否存在
     */
    public boolean isExists();
    
    /**
     * 获取相关参数控制文件，有用户名相关
     */
    public File getFile();
    
    /**
     * 硬盘的访问权限
     * 在<pre>{@link android.content.Context}</pre>中有定义
     * @see android.content.Context#MODE_PRIVATE
     */
    public int right();
    
    /**
     * <pre>
     * 将当前缓存标记为已刷新。
     * 说明：标记的硬盘缓存是一次有软引用的。
     *      这里是给下次使用标记刷新过的时，就会强制从硬盘读取一次。
     *      比如： 在硬盘有缓存实现的GET方法，
     *      只有调用了此方法，下一次GET方法就会一定在硬盘读取一次。
     * </pre>
     */
    public void flush();
    
    /**
     * 从硬盘中读数据
     * @throws FileNotFoundException
     */
    public Object read() throws FileNotFoundException;
    
}
