// Stand-in for the safecheck library com.lzy.safecheck (not served by any registry): the checks to run, in order.
package com.lzy.safecheck;

import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
    private final List<ISafeCheck> tasks = new ArrayList<>();

    public TaskQueue addTask(ISafeCheck task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    List<ISafeCheck> tasks() {
        return tasks;
    }
}
