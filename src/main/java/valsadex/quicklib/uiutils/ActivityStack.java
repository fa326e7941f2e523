/*
 * Holds one shared list of activities through a lazily created single instance. Callers add and
 * remove entries, and finishAll finishes every page except the one at index 0. The three list
 * methods all lock on the instance.
 */
package valsadex.quicklib.uiutils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 栈底Activity永远在linkedlist的头部,栈顶Activity永远在linkedlist的尾部
 */
public class ActivityStack {

    private static ActivityStack instance;
    private List<Activity> activities = new LinkedList<>();

    private static final String TAG = "ActivityStack";

    private ActivityStack() {
    }

    /**
     * 单例获取栈对象
     */
    public static ActivityStack getInstance() {
        // Double-checked creation: the second null test inside the lock stops two threads from
        // each building an instance.
        if (null == instance) {
            synchronized (ActivityStack.class) {
                if (null == instance) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    /**
     * 添加Activity到栈中
     */
    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 清空所有页面 (栈底页面除外)
     */
    public synchronized void finishAll() {
        int size = activities.size();
        // Walks from the tail down to index 1, so removing entry i never shifts the lower indices
        // still to visit, and index 0 stays. With 3 entries it finishes index 2, then index 1.
        for (int i = size - 1; i >= 1; i--) {
            Activity activity = activities.get(i);
            removeActivity(activity);
            activity.finish();
        }
    }

    /**
     * 移除栈中的Acitivity
     */
    public synchronized void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }
    }
}
