/* Stand-in for the Bukkit server API: repeating tasks on the server's ticks. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private int lastId;

    /** Delay 0 runs the task on the next tick, then every period ticks. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        long[] wait = {delay};
        tasks.put(++lastId, () -> {
            if (--wait[0] < 0) {
                wait[0] = period - 1;
                task.run();
            }
        });
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public void tick() {
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            Runnable task = tasks.get(id);
            if (task != null) {
                task.run();
            }
        }
    }
}
