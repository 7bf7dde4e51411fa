/*
 * Runs after onResume to decide whether the resume begins a new session, comparing the gap since
 * the last end with timeoutSeconds. For a new session it builds a record with createSessionJson,
 * which also saves a new hash. It appends any cached entries tagged with stringTable[16] and the
 * app key, and passes the array to Storage.saveEvents. A continuing session reloads the saved hash
 * instead.
 */
package unnamed;

import android.content.Context;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动跟踪的开始
 */
final class StartTask implements Runnable {
	final SessionTracker tracker;
	final Context context;

	StartTask(SessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}

	@Override
	public final void run() {
		long l1;
		long l2;
		Object uploadArray;

		if (!DeviceUtil.isEnabled()) {
			Logger.warn(SessionTracker.stringTable[4],
					SessionTracker.stringTable[19]);
			return;
		}

		if (this.tracker.firstRun) {
			this.tracker.firstRun = false;
			Logger.debug(SessionTracker.stringTable[4],
					SessionTracker.stringTable[17]);
			l1 = Prefs.getInstance().getLong(context,
					SessionTracker.stringTable[18], -1L);
			// On the first run the gap is measured from the end time saved in preferences, so a
			// restart within the timeout continues the previous session.
			l2 = this.tracker.startTime -
					l1;
			this.tracker.shouldUpload = ((l1 == -1L)
					|| (l2 > 1000L *
							this.tracker.timeoutSeconds));
		} else if (this.tracker.startTime -
				this.tracker.endTime > 1000L *
						this.tracker.timeoutSeconds) {
			// Later runs use the in-memory endTime from the last pause or flush; a gap of exactly
			// the timeout does not start a new session.
			this.tracker.shouldUpload = true;
		} else {
			this.tracker.shouldUpload = false;
		}

		if (this.tracker.shouldUpload) {
			Logger.debug(SessionTracker.stringTable[4],
					SessionTracker.stringTable[20]);
			uploadArray = new JSONArray();
			// 创建session信息的json。并加入到json数组里面
			JSONObject sessionJson = this.tracker
					.createSessionJson(context,
							this.tracker.startTime);
			// A null record leaves only the cached data in the array.
			if (sessionJson != null) {
				((JSONArray) uploadArray)
						.put(sessionJson);
			}
			// 存储的json
			JSONObject cached;
			// 加锁同步
			synchronized (this.tracker.lock) {
				// 读取缓存的日志
				cached = this.tracker.getCachedJson(context);
				// Only a non-empty cache is tagged, cleared and sent.
				if ((cached != null)
						&& (cached.length() > 0)) {
					try {
						cached
								.put(SessionTracker.stringTable[5],
										SessionTracker.stringTable[16]);
						cached
								.put(SessionTracker.stringTable[7],
										DeviceUtil
												.getAppKey());
					} catch (Exception e) {
					}
					// 清空缓存
					Storage.writeJson(context,
							SessionTracker.stringTable[9],
							null);
					this.tracker.cachedJson = null;
					// Clearing the entries too keeps the next end task from writing back entries
					// already handed off.
					this.tracker.entries = new ArrayList<SessionEntry>();
				}
			}
			// 如果存在并且长度大于0
			if ((cached != null)
					&& (cached.length() > 0)) {
				((JSONArray) uploadArray)
						.put(cached);
			}
			// 持久化存储
			Storage.saveEvents(context,
					(JSONArray) uploadArray);
		} else {
			// 不需要上传
			this.tracker.sessionHash = Prefs.getInstance().getString(
					this.context,
					SessionTracker.stringTable[8], null);
		}
	}
}
