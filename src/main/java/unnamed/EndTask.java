/*
 * Runs on the tracker's executor after onPause records an entry, and under tracker.lock writes the
 * session state. It stamps the end time into two preferences and merges stored entries into memory
 * on the first pause. It then rebuilds the cached JSON's entry array and adds elapsed seconds, app
 * key, session hash and device info. Finally it keeps that object in memory and in storage.
 */
package unnamed;

import android.content.Context;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class EndTask implements Runnable {
	final SessionTracker tracker;
	final Context context;
	
	EndTask(SessionTracker tracker, Context context) {
		this.tracker = tracker;
		this.context = context;
	}
	
	@Override
	public final void run() {
		// A null context skips all work, leaving the new entry only in memory.
		if (this.context != null) {
			synchronized (tracker.lock) {
				Prefs.getInstance().putLong(context, SessionTracker.stringTable[18], tracker.endTime);
				Prefs.getInstance().putLong(context, SessionTracker.stringTable[24], tracker.endTime);
				
				if (tracker.loadPending) {
					tracker.loadPending = false;
					if (!tracker.shouldUpload) {
						JSONObject cached = tracker.getCachedJson(this.context);
						JSONArray storedEntries;
						if (cached != null) {
							storedEntries = cached.optJSONArray(SessionTracker.stringTable[26]);
							if (storedEntries != null) {
								ArrayList restored = new ArrayList();
								
								for (int i = 0; i < storedEntries.length(); i++) {
									try {
										JSONObject item = storedEntries.optJSONObject(i);
										if (item != null) {
											Iterator keys = item.keys();
											if (keys.hasNext()) {
												String str = (String) keys.next();
												long l = item.getLong(str);
												restored.add(new SessionEntry(str, l));
											}
										}
									} catch (Exception e) {
										Logger.info(SessionTracker.stringTable[4], 
												e.getMessage());
									}
								}
								// Stored entries are placed before the in-memory ones, keeping
								// older entries first.
								restored.addAll(tracker.entries);
								tracker.entries = new ArrayList<SessionEntry>();
								tracker.entries.addAll(restored);
							}
						}
					}
				}
				// getCachedJson reads storage only while the in-memory cache is null, so the
				// object changed below is the same one held in tracker.cachedJson.
				JSONObject json = tracker.getCachedJson(context);
				if (json == null) {
					json = new JSONObject();
				}
				
				JSONArray entryArray = new JSONArray();
				// 转化为json
				for (int i = 0; i < tracker.entries.size(); i++) {
					SessionEntry entry = (SessionEntry)tracker.entries.get(i);
					JSONObject entryJson = new JSONObject();
					try {
						entryJson.put(entry.name, entry.duration);
						entryArray.put(entryJson);
					} catch (JSONException e) {
						;
					}
				}
				
				// An empty entry list leaves any array already under that key untouched.
				if (entryArray.length() > 0) {
					try {
						json.put(SessionTracker.stringTable[26], entryArray);
					} catch (JSONException e) {
						;
					}
				}
				if (json.length() <= 0) {
					return;
				}
				
				try {
					// 0 is the default and means no session start has been saved under this key;
					// onPause sets lastSavedStart for this case.
					long l1 = Prefs.getInstance().getLong(context, SessionTracker.stringTable[6], 0L);
					long l2;
					if (l1 == 0L) {
						l2 = tracker.endTime - tracker.lastSavedStart;
						if (l2 > 0L) {
							l2 /= 1000L;
						} else {
							l2 = 10L;
						}
						Prefs.getInstance().putLong(context, SessionTracker.stringTable[6], tracker.lastSavedStart);
					} else {
						// Example: saved start 1000 and endTime 61000 give 60 seconds.
						l2 = (tracker.endTime - l1) / 1000L;
					}
					json.put(SessionTracker.stringTable[25], l2);
					json.put(SessionTracker.stringTable[7],DeviceUtil.getAppKey());
					json.put(SessionTracker.stringTable[8], tracker.sessionHash);
					SessionTracker.putDeviceInfo(json);
				} catch (Exception e) {
					// A failure here drops the remaining fields, but the object is still cached
					// and written below.
					;
				}
				
				tracker.cachedJson = json;
				if (tracker.cachedJson != null) {
					try {
						// The size passed is the byte length of the serialized cache in the
						// charset named by stringTable[27].
						Storage.updateSize(this.context, tracker.cachedJson.toString().getBytes(SessionTracker.stringTable[27]).length);
					} catch (UnsupportedEncodingException e) {
						;
					} catch (Exception e) {
						Logger.info(SessionTracker.stringTable[4], e.getMessage());
					}
				}
				Storage.writeJson(this.context, SessionTracker.stringTable[9], json);
			}
		}
	}
}
