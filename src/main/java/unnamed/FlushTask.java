/*
 * Saves the session state after flush has added an interim entry while the activity keeps running.
 * Under tracker.lock it writes the end time to two preferences and merges stored entries into
 * memory once. It rebuilds the entry array inside the cached JSON and adds elapsed seconds and
 * identifiers. It keeps the result both as tracker.cachedJson and in storage under stringTable[9],
 * the key getCachedJson reads.
 */
package unnamed;

import android.content.Context;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FlushTask
  implements Runnable
{
  final SessionTracker tracker;
  final Context context;
  
  FlushTask(SessionTracker tracker, Context context)
  {
    this.tracker = tracker;
    this.context = context;
  }
  
  @Override
  public final void run()
  {
    if (this.context == null) {
      return;
    }
    // The lock keeps this from interleaving with a start task that reads and clears the same cache
    // and entry list.
    synchronized (this.tracker.lock)
    {
      Prefs.getInstance().putLong(this.context, SessionTracker.stringTable[18], this.tracker.endTime);
      Prefs.getInstance().putLong(this.context, SessionTracker.stringTable[24], this.tracker.endTime);
      if (this.tracker.loadPending)
      {
        this.tracker.loadPending = false;
        if (!this.tracker.shouldUpload)
        {
          JSONObject cached = this.tracker.getCachedJson(this.context);
          if (cached != null)
          {
            JSONArray storedEntries = cached.optJSONArray(SessionTracker.stringTable[26]);
            if (storedEntries != null)
            {
              ArrayList restored = new ArrayList();
              int i = 0;
              // Items are one-key objects of name to seconds. Only the first key of each is used,
              // and a failing item is logged and skipped without stopping the loop.
              while (i < storedEntries.length()) {
                try
                {
                  JSONObject item = storedEntries.optJSONObject(i);
                  if (item != null)
                  {
                    Iterator keys = item.keys();
                    if (keys.hasNext())
                    {
                      String str = (String)keys.next();
                      long l = item.getLong(str);
                      restored.add(new SessionEntry(str, l));
                    }
                  }
                }
                catch (Exception e)
                {
                  Logger.info(SessionTracker.stringTable[4], e.getMessage());
                }
                i++;
              }
              restored.addAll(this.tracker.entries);
              // The list is replaced by a new one holding the stored entries followed by the
              // in-memory ones.
              this.tracker.entries = new ArrayList();
              this.tracker.entries.addAll(restored);
            }
          }
        }
      }
      JSONObject json = this.tracker.getCachedJson(this.context);
      if (json == null) {
        json = new JSONObject();
      }
      JSONArray entryArray = new JSONArray();
      // Every in-memory entry is written, and put below replaces the array under that key rather
      // than appending to it.
      for (int i = 0; i < this.tracker.entries.size(); i++)
      {
        SessionEntry entry = (SessionEntry)this.tracker.entries.get(i);
        JSONObject entryJson = new JSONObject();
        try
        {
          // A put that throws skips only that entry.
          entryJson.put(entry.name, entry.duration);
          entryArray.put(entryJson);
        }
        catch (JSONException e) {}
      }
      if (entryArray.length() > 0) {
        try
        {
          json.put(SessionTracker.stringTable[26], entryArray);
        }
        catch (JSONException e) {}
      }
      if (json.length() <= 0) {
        return;
      }
      try
      {
        long l1 = Prefs.getInstance().getLong(this.context, SessionTracker.stringTable[6], 0L);
        long l2;
        if (l1 == 0L)
        {
          // Example with no saved start: lastSavedStart 20000 and endTime 80000 give 60 seconds; a
          // zero or negative difference uses 10.
          l2 = this.tracker.endTime - this.tracker.lastSavedStart;
          if (l2 > 0L) {
            l2 /= 1000L;
          } else {
            l2 = 10L;
          }
          Prefs.getInstance().putLong(this.context, SessionTracker.stringTable[6], this.tracker.lastSavedStart);
        }
        else
        {
          // Example: saved start 5000 and endTime 125000 give 120 seconds, truncated toward zero.
          l2 = (this.tracker.endTime - l1) / 1000L;
        }
        json.put(SessionTracker.stringTable[25], l2);
        json.put(SessionTracker.stringTable[7], DeviceUtil.getAppKey());
        json.put(SessionTracker.stringTable[8], this.tracker.sessionHash);
        SessionTracker.putDeviceInfo(json);
      }
      catch (Exception e) {}
      this.tracker.cachedJson = json;
      if (this.tracker.cachedJson != null) {
        try
        {
          Storage.updateSize(this.context, this.tracker.cachedJson.toString().getBytes(SessionTracker.stringTable[27]).length);
        }
        catch (UnsupportedEncodingException e) {}catch (Exception e)
        {
          Logger.info(SessionTracker.stringTable[4], e.getMessage());
        }
      }
      // Written after the size update, so storage holds the same object whose size was just
      // reported.
      Storage.writeJson(this.context, SessionTracker.stringTable[9], json);
    }
  }
}
