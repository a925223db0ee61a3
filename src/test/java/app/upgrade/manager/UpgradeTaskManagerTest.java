/*
 * Feeds an UpgradeTaskManager one task of each thread mode, a second serial task and a plain
 * provider, then reads its three lists back as joined names. Sync tasks land in startupTasks,
 * serial ones in deferredTasks in the order they were added, and parallel ones in backgroundTasks.
 * The test then runs each startup task and the deferred batch. The shared `ran` list records whose
 * shouldUpgrade was called and in what order. The parallel task is never run here, so its name
 * must not appear.
 */
package app.upgrade.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.soltalio.yflink.module.middleware.common.upgrade.AbsUpgradeTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Upgrade tasks are queued by their thread mode and the serial ones run in the order they came. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTaskManagerTest {
    /**
     * Each task's shouldUpgrade appends to this list, so it records the order in which tasks were
     * actually checked.
     */
    private final List<String> ran = new ArrayList<>();

    private AbsUpgradeTask task(final String name, final AbsUpgradeTask.UpgradeThreadMode mode) {
        return new AbsUpgradeTask() {
            @Override
            public UpgradeThreadMode getThreadMode() {
                return mode;
            }

            @Override
            public String getTaskName() {
                return name;
            }

            @Override
            public boolean shouldUpgrade(Context context) {
                // This is the only hook the test observes: the name is recorded when the manager
                // asks the task whether to upgrade.
                ran.add(name);
                return true;
            }

            @Override
            public void init(Context context) {
            }
        };
    }

    @Test
    public void tasksAreQueuedByModeAndSerialOnesRunInOrder() {
        UpgradeTaskManager manager = new UpgradeTaskManager(RuntimeEnvironment.getApplication());
        manager.addTask(task("clientType", AbsUpgradeTask.UpgradeThreadMode.SYNC_THREAD));
        manager.addTask(task("accountList", AbsUpgradeTask.UpgradeThreadMode.SERIAL_THREAD));
        manager.addTask(task("cleanup", AbsUpgradeTask.UpgradeThreadMode.SERIAL_THREAD));
        manager.addTask(task("photos", AbsUpgradeTask.UpgradeThreadMode.PARALLEL_THREAD));
        // A provider that is no upgrade task is not queued.
        manager.addTask(new IProvider() {
            @Override
            public void init(Context context) {
            }
        });

        assertEquals("clientType", manager.joinTaskNames(manager.startupTasks));
        assertEquals("accountList,cleanup", manager.joinTaskNames(manager.deferredTasks));
        assertEquals("photos", manager.joinTaskNames(manager.backgroundTasks));

        for (AbsUpgradeTask startup : manager.startupTasks) {
            manager.runTask(startup);
        }
        manager.runDeferredTasks();
        // Only the sync task and the two serial tasks were run, in that order, so photos is
        // absent.
        assertEquals(List.of("clientType", "accountList", "cleanup"), ran);
    }
}
