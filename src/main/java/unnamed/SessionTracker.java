/*
 * Keeps one shared tracker that measures how long each activity, or named page, stays resumed.
 * Resume calls stamp startTime and queue a start task that decides whether a new session begins.
 * Pause calls and flush turn the elapsed time into a SessionEntry and queue a task that saves the
 * entries into a cached JSON object. All tasks go through one single-thread executor, so each runs
 * after those queued before it. The tasks hold lock while touching the cache and entry list.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理session跟踪日志。
 */
public class SessionTracker {
    /**
     * One worker thread means a start task completes before any end task queued after it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();// 单线程池
    private String activityName = null;// activity名称
    String sessionHash = null;
    ArrayList<SessionEntry> entries = new ArrayList<SessionEntry>();
    /**
     * Start tasks treat a gap longer than 1000 * 30 = 30000 ms between pause and resume as a new
     * session.
     */
    long timeoutSeconds = 30;
    long startTime = 0;
    long endTime = 0;
    boolean shouldUpload = false;
    /**
     * While true, the next start task measures the gap from the end time saved in preferences
     * instead of the in-memory endTime.
     */
    boolean firstRun = true;
    boolean loadPending = true;// 是否从缓存中读取
    private boolean running = false;
    private boolean initialized = true;
    /**
     * Set by onPause and used by end tasks when no session start has been saved in preferences.
     */
    long lastSavedStart = 0;
    // 缓存的弱引用
    private WeakReference<JSONObject> cachedRef = null;
    /**
     * Null makes the next getCachedJson call reload from storage; start tasks reset it after
     * handing the cache off.
     */
    JSONObject cachedJson = null;
    // 共享锁
    Object lock = new Object();
    private static SessionTracker instance;

    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                instance = new SessionTracker();
            }
        }
        return instance;
    }

    // 空构造函数。
    private SessionTracker() { }

    /**
     * Saves startTime and builds the session hash from device id, client id and the given time,
     * storing the hash before building JSON. Example: ids "ab" and "cd" with time 500 hash the
     * string "abcd500". Returns null when DeviceUtil.isEnabled is false or a put throws.
     */
    JSONObject createSessionJson(Context context,
            long time) {
        Prefs.getInstance().putLong(context, stringTable[6],
                this.startTime);
        StringBuilder builder = new StringBuilder();
        String deviceId = HashUtil.getDeviceIdentifier(context);
        if (!StringUtil.isEmpty(deviceId)) {// 如果不是空串
            builder.append(deviceId);
        }

        String clientId = HashUtil.getClientIdentifier(context);
        if (!StringUtil.isEmpty(clientId)) {
            builder.append(clientId);
        }

        // Appending the time makes the hash differ for each new session on the same device.
        builder.append(time);
        this.sessionHash = HashUtil.hash(builder.toString());
        Prefs.getInstance().putString(context, stringTable[8],
                this.sessionHash);
        JSONObject json = new JSONObject();
        try {
            // The hash is already stored here, so even when disabled the saved hash has been
            // replaced.
            if (!DeviceUtil.isEnabled()) {
                Logger.warn(stringTable[4],
                        stringTable[2]);
                return null;
            }
            SessionTracker.putDeviceInfo(json);
            json.put(stringTable[7],
                    DeviceUtil.getAppKey());
            // hash值
            json.put(stringTable[8],
                    this.sessionHash);
            json.put(stringTable[5],
                    stringTable[3]);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    // 添加设备信息到传入的 JSON 对象
    static void putDeviceInfo(JSONObject json)
            throws JSONException {
        String deviceInfo = DeviceInfo.getInfo();
        String dem = deviceInfo.split("")[0];
        String dom = deviceInfo.split("")[1];
        // The two parts go under stringTable[1] and stringTable[0]; a JSONException is left to the
        // caller.
        json.put(stringTable[1], dem);
        json.put(stringTable[0], dom);
    }

    /**
     * Accepts only a non-null context that is not an Application, and only while initialized; name
     * appears only in the verbose log for an Application context.
     */
    private boolean isValidContext(Context context,
            String name) {
        if (!this.initialized) {
            Logger.error(stringTable[4],
                    stringTable[23]);
            return false;
        }
        if (context == null) {
            Logger.error(stringTable[4],
                    stringTable[22]);
            return false;
        }
        if ((context instanceof Application)) {
            Logger.verbose(stringTable[4],
                    new StringBuilder(stringTable[21])
                            .append(name).toString());
            return false;
        }
        return true;
    }

    // 获取缓存的json
    final JSONObject getCachedJson(Context context) {
        // Storage is read only while nothing is cached, so repeated calls return the same object.
        if (this.cachedJson == null) {
            this.cachedJson = Storage.readJson(context,
                    stringTable[9]);
        }
        return this.cachedJson;
    }

    /**
     * 当启动一个activity时调用此方法进行跟踪
      */
    public final void onResume(Context context) {
        // 进行有效性检测
        if (!this.isValidContext(context,
                stringTable[29])) {
            return;
        }
        // 标记启动
        SessionTracker.started = true;
        try {
            // 是否在运行
            this.running = false;
        } catch (ClassCastException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 已在运行
        if (this.running) {
            Logger.verbose(stringTable[4],
                    stringTable[28]);
            return;
        }
        // 标记正在运行
        this.running = true;
        // 存储当前的时间
        this.startTime = System.currentTimeMillis();
        // 获取 Activity 的类名
        this.activityName = context.getClass().getName();
        try {
            // 执行启动任务
            executor.execute(new StartTask(this,
                    context));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 指定启动
     */
    public final void onResumeNamed(Context context,
            String activityName) {
        // Unlike onResume, this path does no context check; a second call while running is only
        // logged.
        if (this.running) {
            Logger.verbose(stringTable[4],
                    stringTable[13]);
            return;
        }
        this.running = true;
        this.activityName = activityName;
        this.startTime = System.currentTimeMillis();
        try {
            executor.execute(new StartNamedTask(this,
                    context));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 结束session跟踪
     */
    public final void onPause(Context context) {
        if (!this.isValidContext(context,
                stringTable[11])) {
            return;
        }
        SessionTracker.stopped = true;
        try {
            this.running = true;
        } catch (ClassCastException e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前是未启动就进入该方法，则捕获该状态
        if (!this.running) {
            Logger.verbose(stringTable[4],
                    stringTable[10]);
            return;
        }
        // 设置为未启动
        this.running = false;
        // 当前Activity不为空。且与启动时的变量相同
        if ((this.activityName == null) ||
            (!this.activityName.equals(context.getClass()
                .getName()))) {
            // Reached when the pause comes from a different activity than the last resume; running
            // is already false, so no entry is recorded.
            Logger.error(stringTable[4],
                    stringTable[12]);
            return;
        }
        // 获取当前系统时间
        this.endTime = System.currentTimeMillis();
        // 计算从启动到当前结束一共经历的秒数
        long seconds = (this.endTime - this.startTime) /
                1000L;
        SessionEntry entry = new SessionEntry(
                this.activityName, seconds);
        // The entry is added on the calling thread; the end task queued next reads the list under
        // lock.
        this.entries.add(entry);
        this.lastSavedStart = this.startTime;
        try {
            // 执行结束任务
            this.executor.execute(new EndTask(this,
                    context));
        } catch (Exception e) {
            return;
        }
    }

    public final void onPauseNamed(Context context,
            String name) {
        if (!this.running) {
            Logger.verbose(stringTable[4],
                    stringTable[15]);
            return;
        }
        this.running = false;
        // The name must equal the one passed to onResumeNamed; on a mismatch running is still
        // cleared.
        if ((this.activityName == null) ||
            (!this.activityName.equals(name))) {
            Logger.verbose(stringTable[4],
                    stringTable[14]);
            return;
        }
        this.endTime = System.currentTimeMillis();
        long l = (this.endTime - this.startTime) /
                1000L;
        SessionEntry entry = new SessionEntry(
                this.activityName, l);
        this.entries.add(entry);
        try {
            this.executor.execute(new EndNamedTask(this,
                    context));
        } catch (Exception e) {
            return;
        }
    }

    public final void flush(Context context) {
        try {
            // Flushing needs a running activity with a known name.
            if ((this.activityName == null) ||
                (!this.running)) {
                return;
            }
            this.endTime = System.currentTimeMillis();
            long l = (this.endTime - this.startTime) /
                    1000L;
            SessionEntry entry = new SessionEntry(
                    this.activityName, l);
            // running and startTime stay unchanged, so a later pause measures again from the same
            // startTime.
            this.entries.add(entry);
            this.executor.execute(new FlushTask(this,
                    context));
            return;
        } catch (Exception e) {
            return;
        }
    }

    public static boolean started = false;
    public static boolean stopped = false;
    static final String[] stringTable;

    // 字符串表：每个字符按其位置异或解码
    static {
        // Thirty entries, indexed 0 to 29 by this class and its tasks.
        String[] encoded = { "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "" };
        stringTable = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int mask;
                // A five-step repeating mask like SessionConfig's, with its own values.
                switch (index % 5) {
                    case 0:
                        mask = 122;
                        break;
                    case 1:
                        mask = 127;
                        break;
                    case 2:
                        mask = 81;
                        break;
                    case 3:
                        mask = 74;
                        break;
                    default:
                        mask = 106;
                        break;
                }
                chars[index] = (char) (mask ^ chars[index]);
                index++;
            } while (index < chars.length);
            stringTable[n] = new String(chars).intern();
        }
    }

    // 定义常量。
    static {
        // Runs after the table is built and restates the default values.
        instance = null;
        started = false;// 当前session跟踪是否开始。
        stopped = false;
    }
}
