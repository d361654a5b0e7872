/*
 * Keeps one process-wide list of DownloadTasks, mirrors it into TaskDao rows, and passes each
 * task's response to a RequestExecutor. Construction loads every stored record, rebuilds a
 * DownloadTask from it, leaves out state 4 tasks and moves states 1 to 3 to state 5. add, remove,
 * resume and update each lock the task list so list, database and executor change together.
 * getInstance returns null until getOrCreate has built the instance.
 */
package com.obvinor.kuaidian.fhgxo.download;

import android.content.Context;

import com.obvinor.kuaidian.fhgxo.executor.RequestExecutor;
import com.obvinor.kuaidian.fhgxo.codec.DebugLog;
import com.obvinor.kuaidian.fhgxo.codec.XorCipher;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理待下载任务队列的最核心类
 */
public class TaskManager {

	/**
	 * Set inside the constructor, so getInstance sees it once getOrCreate has run.
	 */
	private static TaskManager instance;

	/**
	 * 保存所有任务
	 */
	private LinkedList tasks;

	/**
	 * 取得实例
	 */
	public static TaskManager getInstance() {

		// Not synchronized; before the first getOrCreate this is null.
		return instance;

	}

	/**
	 * 初始化
	 */
	public static synchronized TaskManager getOrCreate(Context context) {

		if (instance == null) {

			// The application context is kept, so the singleton holds no shorter-lived context.
			context = context.getApplicationContext();
			instance = new TaskManager(context);

		}

		return instance;

	}

	private TaskDao database;

	private boolean finished;

	private boolean paused;

	private RequestExecutor executor;

    Context context;



	private TaskManager(Context context) {
		if (DebugLog.enabled) {
			DebugLog.log(XorCipher.decodeUtf8(EncodedBytesAe.firstPart));
		}
		// 设置为实例
		instance = this;
		this.context = context;
		// 请求并且通知我们
		executor = new RequestExecutor();

		// 任务集合
		tasks = new LinkedList();

		// 打开数据库
		database = new TaskDao(context);

		// 查询所有任务
		List records = database.loadAll();

		// 遍历记录
		for (Iterator i = records.iterator(); i.hasNext();) {

			TaskRecord record = (TaskRecord) i.next();

			// Each stored record becomes a live task before its state is checked.
			DownloadTask recoveryTask = new DownloadTask(context, record);
			int state = recoveryTask.getState();

			// 状态为 4 的任务不加入队列
			if (state == 4) {
				// Skipped state 4 tasks stay in the database; only the in-memory list leaves them
				// out.
				continue;

			}

			// 状态 1、2、3 的任务改为状态 5
			switch (state) {
			case 1:
			case 2:
			case 3:
				// Only the rebuilt task changes here; the stored row keeps its old state until
				// update runs.
				recoveryTask.setState(5);
				break;

			}

			tasks.add(recoveryTask);

		}

		// debug to list all tasks
		if (DebugLog.enabled) {
			DebugLog.log(XorCipher.decodeUtf8(EncodedStringsH.firstValue) + tasks.size());
			for (Iterator i = tasks.iterator(); i.hasNext();) {
				DownloadTask task = (DownloadTask) i.next();
				DebugLog.log(task.toString());
			}
		}
	}

	/**
	 * Relies on DownloadTask.equals, as find and remove do.
	 */
	public boolean contains(DownloadTask request) {

		synchronized (tasks) {

			return tasks.contains(request);

		}

	}

	/**
	 * Each task field goes into the record field of the same name. TaskDao reads the same columns
	 * back, so both sides must change together.
	 */
	private TaskRecord toRecord(DownloadTask task) {

		TaskRecord record = new TaskRecord();

		record.url = task.getUrl();
		// A task with no file yet gets a fixed decoded path, so the URL and path delete key is
		// never null.
		record.path = (task.getFile() == null) ? XorCipher.decodeUtf8(EncodedStringsH.thirdValue) : task.getFile().toString();
		record.state = task.getState();
		record.totalLength = task.getTotalLength();
		record.downloadedLength = task.getDownloadedLength();
		record.headerValue = task.getHeaderValue();
		record.etag = task.getEtag();
		// The mode column stores the task's priority.
		record.mode = task.getPriority();
		record.checksum = task.getChecksum();

		return record;

	}

	public DownloadTask find(DownloadTask task) {

		synchronized (tasks) {

			// Indexed get on a LinkedList walks from an end each time.
			for (int i = 0; i < tasks.size(); i++) {

				DownloadTask t = (DownloadTask) tasks.get(i);

				// Returns the listed instance, which may be a different object equal to the
				// argument.
				if (t.equals(task)) {

					return t;

				}

			}

			return null;

		}

	}

	/**
	 * 任务队列是否暂停了
	 */
	public boolean isPaused() {

		return paused;

	}

	/**
	 * No duplicate check: adding an equal task again adds a second list entry and a second row.
	 */
	void add(DownloadTask task) {

		synchronized (tasks) {

			// 添加进队列
			tasks.add(task);

			// 保存到数据库
			TaskRecord record = toRecord(task);
			database.insert(record);

			// 提交一个新的执行请求
			executor.submit(task.getResponse());

		}

	}

	public boolean isFinished() {

		return finished;

	}

	/**
	 * Returns the live list; code iterating it should lock on it as the methods here do.
	 */
	public List getTasks() {

		return tasks;

	}

	public void remove(DownloadTask task) {

		synchronized (tasks) {

			// Only a task found in the list has its row deleted and its response cancelled.
			if (tasks.remove(task)) {

				// 删除数据库记录
				database.delete(toRecord(task));

				// 取消
				task.getResponse().cancel();

			}

		}

	}

	void resume(DownloadTask task) {

		synchronized (tasks) {

			// 只恢复已经添加了的任务
			if (tasks.contains(task)) {

				// The response is restarted before it goes back to the executor.
				task.getResponse().restart();

				executor.submit(task.getResponse());

			}

		}

	}

	/**
	 * Tasks not in the list are not written, so no row appears for them.
	 */
	public void update(DownloadTask task) {

		synchronized (tasks) {

			// 只更新列表里已经有的任务
			if (tasks.contains(task)) {

				TaskRecord record = toRecord(task);
				database.update(record);

			}

		}

	}

}
