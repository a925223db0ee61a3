/*
 * Bridges picture viewing and picture upload between the web page and native UI. showPhotoBrowser
 * copies the URL array into a list and routes to the photo browser. takePicture and takePictureOid
 * store the request, the size limit and, for takePictureOid, the category. They then show a choose
 * dialog built in setHostContract, whose camera, album and cancel actions receive this handler.
 * The upload and capture-file cleanup helpers are static and read the handler's categoryId and
 * captureImageFile, so setHostContract must run before any action.
 */
package app.jockey.bridge

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.session.CommonDialogs
import app.account.session.ServiceProviders
import app.logging.Log2
import app.network.config.ArrayListBuilder
import app.network.response.IoToMainTransformer
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.res.ColorRes
import app.res.LayoutRes
import app.resources.drawable.ViewIds
import app.resources.drawable3.StringResourceIds
import app.ui.adapter.OptionItemAdapter
import app.ui.adapter.TitleItemAdapter
import app.resource.manifest.UrlListParcel
import app.ui.decoration.DividerItemDecoration
import app.ui.dialog.DialogHelper
import app.ui.model.PopupItemConfig
import app.ui.model.ValueHolder
import app.util.toIntSafely
import app.util.toPx
import app.webbridge.JsAction
import app.webbridge.Request
import com.drakeet.multitype.MultiTypeAdapter
import com.soltalio.yflink.network.model.CommonResponse
import com.soltalio.yflink.network.model.user.OssData
import io.reactivex.disposables.Disposable
import java.io.File
import app.route.hooks.TaskRouter

class PictureUploadHandler : HostContractHolder {
	/**
	 * Request awaiting a picture result. CancelPictureCallback responds to it, and each
	 * takePicture or takePictureOid call overwrites it.
	 */
	internal var pendingRequest: Request? = null
	internal lateinit var hostContract: JockeyHost
	internal lateinit var dialogTypeAdapter: MultiTypeAdapter
	internal lateinit var pictureChooseDialog: DialogHelper
	internal lateinit var progressDialog: DialogHelper
	/**
	 * Must be assigned before clearCaptureImage runs, or the lateinit access throws.
	 */
	internal lateinit var captureImageFile: File
	/**
	 * Size limit parsed from the page's fileSize string, with 512 passed to toIntSafely as the
	 * fallback.
	 */
	internal var maxFileSize: Int = 512
	/**
	 * Category sent with uploads. Only takePictureOid changes it.
	 */
	internal var categoryId = ""

	@JsAction("showPhotoBrowser")
	private fun showPhotoBrowser(request: Request) {
		val payload = request.payload
		val urlArray = payload.optJSONArray("urls")
		val index = payload.optInt("index", 0)
		Log2.verbose("""showPhotoBrowser for Jockey, urlsArray is $urlArray, index is $index""")
		val images = mutableListOf<String>()
		// A missing urls array still opens the browser, with an empty list.
		if (urlArray != null) {
			for (i in 0 until urlArray.length()) {
				images += urlArray.optString(i)
			}
		}
		TaskRouter.routeTo(hostContract.context, "/middleware/PhotoBrowserActivity", block = {
			withParcelable("photo_browser_model", UrlListParcel(images, index))
		})
	}

	@JsAction("takePicture")
	private fun takePicture(request: Request) {
		val fileSize = request.payload.optString("fileSize")
		Log2.verbose("""takePicture for Jockey, fileSize is $fileSize""")
		pictureChooseDialog.show()
		pendingRequest = request
		maxFileSize = fileSize.toIntSafely(512)
	}

	@JsAction("takePictureOid")
	private fun takePictureOid(request: Request) {
		val categoryId = request.payload.optString("categoryid")
		val fileSize = request.payload.optString("fileSize")
		Log2.verbose("""takePictureOid for Jockey, categoryId is $categoryId, fileSize is $fileSize""")
		pictureChooseDialog.show()
		pendingRequest = request
		this.categoryId = categoryId
		maxFileSize = fileSize.toIntSafely(512)
	}

	internal companion object {
		/**
		 * 上传图片
		 */
		@JvmStatic
		fun uploadPicture(
			host: PictureUploadHandler,
			targetFile: File,
			onSuccess: (CommonResponse<OssData>) -> Unit,
			onError: (Throwable) -> Unit
		): Disposable {
			// Uploads targetFile under the handler's current categoryId and logs subscribe,
			// response and error. It moves delivery through IoToMainTransformer, then passes the
			// result or the failure to the callbacks. The caller owns the returned Disposable.
			return ServiceProviders
				.loadProvider
				.uploadImage(host.categoryId, targetFile)
				.doOnSubscribe { Log2.verbose("uploadImage subscribe $it") }
				.doOnNext { Log2.verbose("uploadImage response $it") }
				.doOnError { Log2.verbose("uploadImage error $it") }
				.compose(IoToMainTransformer())
				.subscribe(
					{ onSuccess(it) },
					{ onError(it) }
				)
		}

		@JvmStatic
		fun clearCaptureImage(host: PictureUploadHandler) {
			// Deletes the capture file only if it exists; the result of delete is ignored.
			host.captureImageFile.run {
				if (exists()) {
					delete()
				}
			}
		}
	}

	override fun setHostContract(hostContract: JockeyHost): HostContractHolder {
		this.hostContract = hostContract
		// Builds the dialog list as a title row followed by the camera and album options, each of
		// which is given this handler.
		dialogTypeAdapter = MultiTypeAdapter().also {
			it.register(ValueHolder::class.java, TitleItemAdapter())
			it.register(PopupItemConfig::class.java, OptionItemAdapter())

			it.items = ArrayListBuilder.arrayListOf(
				ValueHolder(StringResourceIds.resources_text_please_select_upload_method),
				PopupItemConfig(
					StringResourceIds.resources_text_take_a_picture,
					ColorRes.resources_color_052f6d,
					clickAction = ChoosePhotoCameraAction(hostContract, this)
				),
				PopupItemConfig(
					StringResourceIds.resources_text_album,
					ColorRes.resources_color_052f6d,
					clickAction = ChoosePhotoAlbumAction(this)
				)
			)
		}
		val baseActivity = hostContract.hostBase
		val cancelAction = CancelPictureAction(this)
		pictureChooseDialog = DialogHelper(baseActivity, LayoutRes.resources_dialog_choose, -1)
			.also { dialog ->
				dialog.setOnClick(ViewIds.rtv_cancel) {
					// The cancel button dismisses the dialog and then runs cancelAction through
					// CommonDialogs.
					CommonDialogs.dismissAndRunAction(
						dialog,
						cancelAction
					)
				}
				// Lists the options vertically, with a 0.5 divider converted by toPx.
				dialog.findView<RecyclerView>(ViewIds.show_list_rv).let { recyclerView ->
					recyclerView.layoutManager = LinearLayoutManager(baseActivity)
					recyclerView.addItemDecoration(
						DividerItemDecoration(
							0.5f.toPx(),
							ContextCompat.getColor(baseActivity, ColorRes.resources_color_cc),
							0,
							0,
							false,
							false
						)
					)
					recyclerView.adapter = this.dialogTypeAdapter
				}
			}
		// The loading dialog is created here, once per host contract.
		progressDialog = CommonDialogs.showLoadingDialogWithTips(hostContract.hostBase)
		return this
	}
}
