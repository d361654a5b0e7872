/*
 * Callbacks for a DownloadTask: one gets a new state code, the other the count downloaded so far.
 */
package com.obvinor.kuaidian.fhgxo.download;

/**
 * 下载状态变化
 */
public interface TaskListener {

	void onStateChanged(DownloadTask task, int status);

	void onProgressChanged(DownloadTask task, long downloaded);

}
