/*
 * Sorts upgrade tasks into three lists by thread mode and runs them. addTask ignores anything that
 * is not an AbsUpgradeTask. runDeferredTasks runs the serial-mode list in insertion order, and
 * executeTask runs a single task directly. Running a task only asks whether it upgraded and logs
 * success or failure. The startup and background lists are filled here and not run by any method
 * shown.
 */
package app.upgrade.manager;

import android.content.Context;

import app.logging.Log2;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.soltalio.yflink.module.middleware.common.upgrade.AbsUpgradeTask;

import java.util.ArrayList;
import java.util.List;

public class UpgradeTaskManager {
    /**
     * Application context handed to each task, so no task receives an activity.
     */
    public final Context appContext;
    public final List<AbsUpgradeTask> startupTasks = new ArrayList<>();
    public final List<AbsUpgradeTask> deferredTasks = new ArrayList<>();
    public final List<AbsUpgradeTask> backgroundTasks = new ArrayList<>();

    public UpgradeTaskManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    // Sorts the task into a queue by its thread mode
    public final void addTask(IProvider task) {
        if(task instanceof AbsUpgradeTask) {
            AbsUpgradeTask absUpgradeTask = (AbsUpgradeTask)task;
            // A null thread mode throws a NullPointerException from this switch.
            switch(absUpgradeTask.getThreadMode()) {
                case SERIAL_THREAD: {
                    // Serial-mode tasks wait in deferredTasks until runDeferredTasks is called.
                    deferredTasks.add(absUpgradeTask);
                    break;
                }
                case PARALLEL_THREAD: {
                    backgroundTasks.add(absUpgradeTask);
                    break;
                }
                case SYNC_THREAD: {
                    startupTasks.add(absUpgradeTask);
                    break;
                }
            }
        }
    }

    public void executeTask(AbsUpgradeTask task){
        runTask(task);
    }
    public void runDeferredTasks(){
        for(AbsUpgradeTask task : deferredTasks) {
            runTask(task);
        }
    }

    /**
     * shouldUpgrade's result only picks the log message; a false result is logged as failed and
     * nothing is retried.
     */
    public final void runTask(AbsUpgradeTask task){
        if(task.shouldUpgrade(appContext)){
            Log2.verbose("Upgrade task %s success", task.getTaskName());
        }else {
            Log2.verbose("Upgrade task %s failed", task.getTaskName());
        }
    }



    /**
     * Example: tasks named A, B and C give "A,B,C"; an empty list gives an empty string.
     */
    public final String joinTaskNames(List<AbsUpgradeTask> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder s = new StringBuilder(list.get(0).getTaskName());
        for (int i = 1; i < list.size(); i++) {
            s.append(",").append(list.get(i).getTaskName());
        }
        return s.toString();
    }

    /**
     * Holds a priority together with a required flag.
     */
    public static class TaskInfo {
        public int priority;
        public boolean required;

        public TaskInfo(int priority, boolean required) {
            this.priority = priority;
            this.required = required;
        }
    }
}
