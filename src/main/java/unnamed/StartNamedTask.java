/*
 * Runs after onResumeNamed to decide whether the resume starts a new session. On the first run a
 * session is new when no end time was saved or the gap exceeds timeoutSeconds; later runs compare
 * with the in-memory endTime. A new session sends a fresh session record plus any cached entries
 * to Storage.saveEvents and clears the cache. Otherwise the saved session hash is reloaded.
 */
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 按指定名称启动时执行的session跟踪任务。
 */
final class StartNamedTask implements Runnable {
	// 为调用方法的对象
	final SessionTracker tracker;
	// 上下文
	final Context context;
	
	// 构造函数
	StartNamedTask(SessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		long l1;
		long l2;
		Object uploadArray;
		// Returning here leaves shouldUpload at its previous value, which the end tasks read.
		if (!DeviceUtil.isEnabled()) {
			Logger.warn(SessionTracker.stringTable[4], SessionTracker.stringTable[19]);
			return;
		}
		
		if (tracker.firstRun) {
			tracker.firstRun = false;
			Logger.debug(SessionTracker.stringTable[4], SessionTracker.stringTable[17]);
			l1 = Prefs.getInstance().getLong(context, SessionTracker.stringTable[18], -1L);// 上一次结束的时间
			// Example with timeoutSeconds 30: saved end 100000 and start 140000 give 40000 >
			// 30000, so upload; a missing value (-1) always uploads.
			l2 = tracker.startTime - l1;// 两次时间之差
			// 如果没有记录或者时间差大于超时时间，则标记需要上传
			tracker.shouldUpload = ((l1 == -1L) || (l2 > 1000L * tracker.timeoutSeconds));
		} else if (tracker.startTime - tracker.endTime > 1000L * tracker.timeoutSeconds) {
			tracker.shouldUpload = true;
		} else {
			tracker.shouldUpload = false;
		}
		
		// 需要上传
		if (tracker.shouldUpload) {
			// 展示日志
			Logger.debug(SessionTracker.stringTable[4], SessionTracker.stringTable[20]);
			uploadArray = new JSONArray();// 创建Json数组
			JSONObject sessionJson = tracker.createSessionJson(context, tracker.startTime);// 创建session的日志
			
			if (sessionJson != null) {
				((JSONArray) uploadArray).put(sessionJson);
			}
			JSONObject cached;
			// 同步锁
			synchronized (tracker.lock) {
				// 获取缓存的日志
				cached = tracker.getCachedJson(context);
				if ((cached != null) && (cached.length() > 0)) {
					try {
						cached.put(SessionTracker.stringTable[5],
								SessionTracker.stringTable[16]);
						cached.put(SessionTracker.stringTable[7],
								DeviceUtil.getAppKey());
					} catch (Exception e) {
						;
					}
					// 清空缓存
					Storage.writeJson(context, SessionTracker.stringTable[9], null);
					// Storage, the in-memory cache and the entries are cleared together under
					// lock, so the next end task starts from an empty cache.
					tracker.cachedJson = null;
					tracker.entries = new ArrayList<SessionEntry>();
				}
			}
			if ((cached != null) && (cached.length() > 0)) {
				((JSONArray) uploadArray).put(cached);
			}
			// 存储此时的日志信息
			Storage.saveEvents(context, (JSONArray) uploadArray);
		} else {// 不需要上传。则读取保存的session hash
			tracker.sessionHash = Prefs.getInstance().getString(context, SessionTracker.stringTable[8], null);
		}
	}
}
