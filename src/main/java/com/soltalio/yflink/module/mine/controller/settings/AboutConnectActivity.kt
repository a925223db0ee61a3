/*
 * Builds the about screen: a styled toolbar title, a version label and a two-row settings list.
 * The rows are SettingItem values stored in LogUploadViewModel.uploadResults, and its observer
 * pushes them into a MultiTypeAdapter. The error-report row shows a loading dialog, zips the log
 * files with mergeLogFiles and uploads the zip with uploadLogFile on an io thread, reports the
 * outcome on the main thread and then deletes the zip. The terms row opens a web page whose link
 * WebLinkRepository picks by language tag and region.
 */
package com.soltalio.yflink.module.mine.controller.settings

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage2.RegionUtils
import app.account.session.WebLinkRepository
import app.account.session.CommonDialogs.showLoadingDialogWithTips
import app.ui.toolbar.ToolbarActivity
import mine.settings.items.SettingItem
import mine.settings.items.SettingItemBinder
import app.route.hooks.routeToWeb
import app.client.shared.feature.mine.R
import app.dorrato.detail.LogUploadViewModel
import app.mine.settings.actions.AboutConnectReportErrorAction
import app.mine.settings.actions.AboutConnectReportSuccessAction
import com.alibaba.android.arouter.facade.annotation.Route
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.network.model.user.OssData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.locale.LocaleUtils2
import app.ui.dialog.DialogHelper
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

@Route(
    path = "/mine/AboutConnectActivity",
)
class AboutConnectActivity : ToolbarActivity() {

    /**
     * Holds the LiveData of list rows and is also passed into mergeLogFiles when logs are packed.
     */
    lateinit var viewModel: LogUploadViewModel
    lateinit var multiTypeAdapter: MultiTypeAdapter
    /**
     * Created once in onCreate and shown again on every report tap, so downloadOssFile relies on
     * onCreate having run first.
     */
    lateinit var loadingDialog: DialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_activity_about_connect)

        // Taken from ViewModelProvider, so the same instance survives a configuration change;
        // onCreate still writes a fresh row list into it each time.
        viewModel = ViewModelProvider(this)[LogUploadViewModel::class.java]

        setApplicationToolbar(R.id.mine_toolbar)
        val titleView: TextView = getApplicationToolbar().getTitleView()
        titleView.setTextColor(ContextCompat.getColor(this, R.color.resources_color_33))
        titleView.textSize = 16f
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = titleView.resources.getText(R.string.resources_text_about_yflink)

        // 显示版本号
        findViewById<TextView>(R.id.tv_mine_connect_version_name).text = "Version1.24.0"

        multiTypeAdapter = MultiTypeAdapter()
        // SettingItem is the only registered type, so every item placed in uploadResults has to be
        // a SettingItem.
        multiTypeAdapter.register(
            SettingItem::class.java, SettingItemBinder()
        )
        findViewById<RecyclerView>(R.id.rv_mine_about_connect).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = multiTypeAdapter
        }

        // 初始化加载框
        loadingDialog = showLoadingDialogWithTips(this, getString(R.string.resources_text_reporting))

        // 监听列表数据
        viewModel.uploadResults.observe(this) { updateItems(it) }

        // The observer is attached before this value is set, and LiveData delivers it once the
        // activity is started, which is how the two rows first reach the adapter.
        viewModel.uploadResults.value = mutableListOf(
            // 问题反馈
            SettingItem(
                titleRes = R.string.resources_text_error_report,
                arrowVisible = true,
                clickAction = { downloadOssFile() },
            ),
            // 在线条款
            SettingItem(
                titleRes = R.string.resources_text_inline_terms,
                arrowVisible = false,
                clickAction = { openOnlineTerms() },
            ),
        )
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the whole list is swapped and
     * fully redrawn.
     */
    private fun updateItems(items: List<Any>?) {
        if (items != null) {
            multiTypeAdapter.items = items
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 点击在线条款
     */
    internal fun openOnlineTerms() {
        // The terms link is chosen from the onlineTerms entry of the loaded config, using the
        // current web-link language tag and region name.
        val repository = WebLinkRepository.getInstance()
        // With no link config yet, a reload is requested and this tap passes an empty link to
        // routeToWeb.
        val onlineLink = repository.webLinks?.let { config ->
            repository.pickUrl(
                config.onlineTerms,
                LocaleUtils2.getWebLinkUrlLanguageTag(),
                RegionUtils.getRegionName()
            )
        } ?: run {
            // 链接配置缺失时重新加载
            repository.loadWebLinks()
            ""
        }
        routeToWeb(this, onlineLink)
    }


    /**
     * 点击问题反馈（错误日志上传）
     */
    internal fun downloadOssFile() {
        // 显示加载框
        loadingDialog.show()

        // Success and failure both dismiss the loading dialog, then a toast says whether the
        // report was sent.
        val onUploadSuccess: () -> Unit = AboutConnectReportSuccessAction(this)
        val onUploadError: (Throwable) -> Unit = AboutConnectReportErrorAction(this)
        // mergeLogFiles fills these holders so the zip can be reached again in the later delete
        // step. get() returns null if it was never set, hence the safe call.
        val logDirRef = AtomicReference<List<File>>()
        // Packing and upload both run on an io thread and results come back on the main thread;
        // doFinally deletes the zip after either callback, or when the subscription is disposed,
        // and zipFileRef is empty if merging failed before setting it.
        val zipFileRef = AtomicReference<File>()

        // 打包并上传日志文件
        addDisposableUntilDestroy(
            Single.fromCallable(Callable<File> { LogUploadViewModel.mergeLogFiles(logDirRef, viewModel, zipFileRef) })
                .flatMap { file: File -> LogUploadViewModel.uploadLogFile(file) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { zipFileRef.get()?.delete() }
                .subscribe(
                    { _: OssData -> onUploadSuccess() },
                    { error: Throwable -> onUploadError(error) }
                )
        )
    }

}
