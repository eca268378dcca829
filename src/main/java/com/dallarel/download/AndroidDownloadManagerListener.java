/*
 * Callback contract for a task starting, its string result on success, and its failure.
 */
package com.dallarel.download;

public interface AndroidDownloadManagerListener {

    void onPrepare();

    void onSuccess(String result);

    void onFailed(Throwable ex);

}
