/*
 * Caches one serialized object per instance on disk and keeps the last object read behind a
 * SoftReference. A read goes to disk through SerializableUtils only when nothing is cached, the
 * reference was cleared, or flush ran since the last disk read; otherwise the cached object is
 * returned. save writes into the Context's private app storage under getFilename().
 * readFromContext reads from that same place, while read() uses the File built by setDiskFilePath.
 */
package cn.brimetix.mobile.aulink.data.disk;

import android.content.Context;

import cn.brimetix.mobile.aulink.data.NotEnableException;
import cn.brimetix.mobile.aulink.util.sys.Log;
import cn.brimetix.mobile.aulink.util.sys.SerializableUtils;

import com.google.api.client.util.Strings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**  
 * 硬盘缓存实现
 */
public abstract class AABaseDisk implements AADiskable {

	public static final boolean DEFAULT_ENABLE = true;
	public static final int DEFAULT_RIGHT = Context.MODE_PRIVATE;
	
	public final static String TAG = Log.makeTag(AABaseDisk.class);
    
    /**
     * The reference may be cleared under memory pressure, which sends the next read back to disk.
     */
    private SoftReference<Object> soft;
    
    private boolean exists;
    private File file;
    /**
     * Set by flush and cleared by each disk read.
     */
    private boolean flushed;

    private Context mContext;

    private String diskFilePath;
    
    private String filename;
    
    public AABaseDisk() {
    	flush();
    }
    
    /**
     * The name must be set first, because setDiskFilePath builds file from getFilename().
     */
    public AABaseDisk(String diskFilePath, String filename) {
    	this();
    	setFilename(filename);
    	setDiskFilePath(diskFilePath);
    }
    
    public AABaseDisk(Context context, String filename) {
    	this();
    	setContextOpenFile(context, filename);
    }
    
    public void setContextOpenFile(Context context, String filename) {
    	
    	mContext = context;
    	setFilename(filename);
    	
    }
    
    /**
     * 传入硬盘的缓存文件夹路径
     */
    public void setDiskFilePath(String diskFilePath) {
    	
    	if (diskFilePath != null) {
    		
    		this.diskFilePath = diskFilePath;
            
            file = new File(diskFilePath, getFilename());
            
            // A snapshot taken here; save does not update it.
            exists = file.exists() && file.isFile();
            Log.w(TAG, diskFilePath + " exists: " + exists);
		} else {
			Log.w(TAG, "diskFilePath is null");
		}
        
    }

    @Override
    public boolean isExists() {
        return exists;
    }

    @Override
    public File getFile() {
        return file;
    }

    @Override
    public boolean save(Object o) {
    	
    	boolean ok = false;
    	
        FileOutputStream fos;
		try {
			fos = mContext.openFileOutput(this.getFilename(), DEFAULT_RIGHT);
			SerializableUtils.writeSerializableObject(fos, o);
			ok = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return ok;
    }

    @Override
    public Object read() throws FileNotFoundException{
        InputStream is = new FileInputStream(file);
        
        return read(is);
    }
    
    /**
     * Returns null without touching the disk when there is no Context or the name is null or
     * empty.
     */
    public Object readFromContext() throws FileNotFoundException {
    	
    	return (mContext == null || Strings.isNullOrEmpty(getFilename()))?
    			null : read(mContext.openFileInput(getFilename()));
    	
    }
    
    public Object read(InputStream is) throws FileNotFoundException{
    	
        if (!this.isEnable()) {
            throw new NotEnableException("not enable disk, Please check cn.brimetix.mobile.aulink.data.AADataControls.DEFAULT_ENABLE_DISK_CACHE");
        }

        // Thrown only when no file was found at the path and there is also no name.
        if (!this.isExists() && getFilename() == null) {
            throw new FileNotFoundException(diskFilePath + " is not found");
        }
        
        Object o;
        
        // While the cached object is alive and no flush has happened, the given stream is not read
        // but closed, and the cached object is returned.
        if (soft == null || soft.get() == null || flushed) {
        	
        	Log.i(TAG, "read disk " + this.getFilename());
			// The cache holds one object regardless of file name. After the username or a Key
			// field changes, call flush first, or the earlier object is returned.
			flushed = false;
			
        	soft = new SoftReference<Object>(SerializableUtils.readSerializableObject(is));
        	
        	o = soft.get();
        	
		} else {
			Log.d(TAG, "return disk object cache data");
			
            // 有软引用数据
            o = soft.get();
            try {
                is.close();
            } catch (IOException e) {
                // 故意不处理
            }
		}
        
        return o;
    }
    
    @Override
    public boolean isEnable() {
        return DEFAULT_ENABLE;
    }

    @Override
    public int right() {
        return DEFAULT_RIGHT;
    }

    @Override
    public void flush() {
    	flushed = true;
    	Log.i(TAG, "flush! Will not use the object cache the next data");
    }

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDiskFilePath() {
		return diskFilePath;
	}
    
}
