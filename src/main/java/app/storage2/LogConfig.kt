package app.storage2

import app.init.BaseApplication
import app.logging.LogFile

import app.util.AppUtils

/**
 * The log file is built on first access, so the app context must be ready. 1024 * 1024L is 1,048,576
 * bytes.
 */
object LogConfig {

    /**
     * App log file
     */
    internal val logFile = LogFile(
        AppUtils.filesSubDir(BaseApplication.getAppContext(), "log").path,
        "soltalioLogs", 1024 * 1024L, 5
    )
}
