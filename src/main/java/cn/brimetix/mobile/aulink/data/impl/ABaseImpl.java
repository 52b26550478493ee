/*
 * Fetches one data object by trying a preferred source first and falling back to the other. The
 * sources are an HTTP and a disk AAWarehouseable, plus an optional AADataSaveable. Public getData
 * picks the order from priority. Private getData(AADataFrom) makes one attempt and overwrites the
 * shared data and dataFrom fields with its outcome. Subclasses wire the sources through
 * setImplements in their constructors and cast the returned Object to their bean type, while HTTP
 * results go to the saver so that a later disk-first read can find them.
 */
package cn.brimetix.mobile.aulink.data.impl;

import cn.brimetix.mobile.aulink.data.AADataControls;
import cn.brimetix.mobile.aulink.data.AADataFrom;
import cn.brimetix.mobile.aulink.data.AADataSaveable;
import cn.brimetix.mobile.aulink.data.AAWarehouseable;
import cn.brimetix.mobile.aulink.util.sys.Log;

public class ABaseImpl implements AAWarehouseable {

    public static final String TAG = Log.makeTag(ABaseImpl.class);

    /**
     * The source tried first. Only Disk and Http give a fallback; any other value makes getData
     * return null with dataFrom None.
     */
    private AADataFrom priority = AADataControls.DEFAULT_PRIORITY_DATAFROM;

    /**
     * The result of the latest attempt. The null fallback checks and the HTTP save check both read
     * it.
     */
    private Object data;

    private AADataFrom dataFrom = AADataFrom.None;

    private AAWarehouseable httpImpl;

    private AAWarehouseable diskImpl;

    private AADataSaveable saveImpl;

    public ABaseImpl() {
    }

    public ABaseImpl(AAWarehouseable httpImpl, AAWarehouseable cacheImpl, AADataSaveable saveImpl) {
        setImplements(httpImpl, cacheImpl, saveImpl);
    }

    @Override
    public Object getData() throws Exception {
        if (priority == AADataFrom.Disk) {
            try {
                getData(priority);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data == null) {
                getData(AADataFrom.Http);
            }
        } else if (priority == AADataFrom.Http) {
            getData(priority);
            if (data == null) {
                getData(AADataFrom.Disk);
            }
        } else {
            getData(AADataFrom.None);
        }
        return data;
    }

    /**
     * The source of the last attempt's result, or None after the last branch of
     * getData(AADataFrom).
     */
    public AADataFrom getDataFrom() {
        return dataFrom;
    }

    protected void setImplements(AAWarehouseable httpImpl, AAWarehouseable diskImpl, AADataSaveable saveImpl) {
        this.httpImpl = httpImpl;
        this.diskImpl = diskImpl;
        this.saveImpl = saveImpl;
    }

    private void getData(AADataFrom df) throws Exception {
        Object data;
        AADataFrom dataFrom;
        Log.i(TAG, "DataFrom is " + df.name());
        // A source that is not set falls through to the last branch, so a missing disk source
        // simply yields null and triggers the HTTP fallback.
        if (AADataFrom.Disk == df && diskImpl != null) {
            data = diskImpl.getData();
            dataFrom = AADataFrom.Disk;
            Log.i(TAG, "get data from disk");
        } else if (AADataFrom.Http == df && httpImpl != null) {
            data = this.httpImpl.getData();
            dataFrom = AADataFrom.Http;
            // Saving is skipped when HTTP returns null, when no saver is set, or when HTTP returns
            // the very object already held from the previous attempt.
            if (data != null && this.data != data && this.saveImpl != null) {
                this.saveImpl.save(data);
                Log.i(TAG, "save " + data.getClass().getName() + " to DiskCache");
            }
            Log.i(TAG, "get data from http");
        } else {
            data = null;
            dataFrom = AADataFrom.None;
            Log.i(TAG, "get data from other");
        }
        this.data = data;
        this.dataFrom = dataFrom;
    }

    public AADataFrom getPriority() {
        return priority;
    }

    public void setPriority(AADataFrom priority) {
        this.priority = priority;
    }

    public AAWarehouseable getHttpImpl() {
        return httpImpl;
    }

    public void setHttpImpl(AAWarehouseable httpImpl) {
        this.httpImpl = httpImpl;
    }

    public AAWarehouseable getDiskImpl() {
        return diskImpl;
    }

    public void setDiskImpl(AAWarehouseable diskImpl) {
        this.diskImpl = diskImpl;
    }

    public AADataSaveable getSaveImpl() {
        return saveImpl;
    }

    public void setSaveImpl(AADataSaveable saveImpl) {
        this.saveImpl = saveImpl;
    }
}
