/*
 * Application startup that, in the main process only, sets up the root component and global
 * logger. It then compares the version code stored under "lastOpenVersion" with the built-in 1130
 * to decide which tasks, looked up by route path, to queue on an UpgradeTaskManager. The stored
 * code is rewritten to 1130 before any task runs. Queued tasks then run in three groups: startup
 * tasks inline on the calling thread, deferred tasks on one RxJava IO worker, and background tasks
 * each submitted to a cached thread pool.
 */
package com.soltalio.yflink.core;

import com.soltalio.yflink.module.middleware.common.upgrade.AbsUpgradeTask;

import app.logging.Log2;
import app.logging.Logger2;
import app.root.AppLogger;
import common.diag.root.RootComponent;
import app.route.hooks.TaskRouter;
import app.startup.MainApplication;
import app.upgrade.manager.UpgradeTaskManager;
import app.network.config.ArrayListBuilder;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoltaLioApplication extends MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        if (isMainProcess) {
            RootComponent rootComponent = RootComponent.init(this);
            Logger2 logger = Log2.Companion.getLogger();
            if (rootComponent == null) {
                throw null;
            }
            AppLogger.logger = logger;
            String versionName = "1.24.0";
            Log2.Companion.verbose("starting the YFLink app, versionName = %s, versionCode = %s", versionName, 1130);
            UpgradeTaskManager upgradeTaskManager = new UpgradeTaskManager(this);

            // -1 means no version has been stored yet, i.e. a fresh install
            int lastOpenVersionCode = ArrayListBuilder.getInt("lastOpenVersion", -1);
            // On a fresh install the sentinel -1 becomes TaskInfo(1130, true), which matches the
            // current code, so the else branch below only records 1130 and queues nothing.
            UpgradeTaskManager.TaskInfo lastVersionInfo = lastOpenVersionCode != -1 ?
                    new UpgradeTaskManager.TaskInfo(lastOpenVersionCode, false) :
                    new UpgradeTaskManager.TaskInfo(1130, true);

            // Example: a stored 100 is below both 120 and 170, so both tasks are queued; a stored
            // 150 queues only the account-list task; a stored 1130 with required false changes
            // nothing.
            if (lastVersionInfo.priority != 1130) {
                ArrayListBuilder.put("lastOpenVersion", 1130);
                // Queue migration tasks for users upgrading from older versions
                if (lastVersionInfo.priority < 120) {
                    upgradeTaskManager.addTask(TaskRouter.INSTANCE.getTaskProvider("/account/task/UserModelClientTypeTask"));
                }
                if (lastVersionInfo.priority < 170) {
                    Log2.Companion.verbose("the user app lastVersionInfo versionCode is %s", lastVersionInfo.priority);
                    upgradeTaskManager.addTask(TaskRouter.INSTANCE.getTaskProvider("/account/task/UserModelAccountListTask"));
                }
            } else if (lastVersionInfo.required) {
                ArrayListBuilder.put("lastOpenVersion", 1130);
            }
            // This whole block is skipped when all three lists are empty, so a launch with nothing
            // to migrate creates no worker and no thread pool.
            if (upgradeTaskManager.startupTasks.size() != 0 || upgradeTaskManager.deferredTasks.size() != 0 || upgradeTaskManager.backgroundTasks.size() != 0) {
                Log2.Companion.verbose("Start upgrade task: sync(%s) serial(%s) parallel(%s)", upgradeTaskManager.joinTaskNames(upgradeTaskManager.startupTasks), upgradeTaskManager.joinTaskNames(upgradeTaskManager.deferredTasks), upgradeTaskManager.joinTaskNames(upgradeTaskManager.backgroundTasks));
                // Startup tasks block onCreate, running one after another on the calling thread
                // before the deferred and background groups are scheduled.
                for (AbsUpgradeTask task : upgradeTaskManager.startupTasks) {
                    upgradeTaskManager.runTask(task);
                }
                // Deferred tasks share a single IO worker; disposing it in finally releases the
                // worker even when a task throws.
                Scheduler.Worker deferredWorker = Schedulers.io().createWorker();
                deferredWorker.schedule(() -> {
                    try {
                        upgradeTaskManager.runDeferredTasks();
                    } finally {
                        deferredWorker.dispose();
                    }
                });
                // Each background task is a separate submission, so these tasks may run
                // concurrently with each other and with the deferred group.
                ExecutorService backgroundPool = Executors.newCachedThreadPool();
                for (AbsUpgradeTask task : upgradeTaskManager.backgroundTasks) {
                    backgroundPool.execute(() -> upgradeTaskManager.executeTask(task));
                }
            }
        }
    }
}
