// Stand-in for the Tencent COS Android SDK (not served on Maven Central): called members only.
package com.tencent.qcloud.core.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's running tasks by id (an HTTP request's tag). The stand-in's transfers copy files and
 * run no HTTP task, so none is registered here and get answers null.
 */
public final class TaskManager {
    private static final TaskManager instance = new TaskManager();

    private final Map<String, Object> tasks = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        return instance;
    }

    public Object get(String taskId) {
        return taskId == null ? null : tasks.get(taskId);
    }
}
