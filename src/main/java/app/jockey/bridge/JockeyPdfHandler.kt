/*
 * Serves two page actions that open PDF screens through TaskRouter. openPolicyPdf forwards the
 * title, URL and two flags to an acknowledgement screen, and on success answers with
 * handlePolicyAgree and the doctype it was given. openFile opens a viewer with a share button and
 * sends no response.
 */
package app.jockey.bridge

import app.locale.JsonUtil
import app.logging.Log2
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.route.hooks.TaskRouter
import app.webbridge.Request
import app.webbridge.JsAction
import org.json.JSONObject

class JockeyPdfHandler : HostContractHolder {
    /**
     * This must be set through setHostContract before openPolicyPdf runs, or reading it throws
     * UninitializedPropertyAccessException; openFile does not use it.
     */
    lateinit var hostContract: JockeyHost

    override fun setHostContract(hostContract: JockeyHost) = apply {
        this@JockeyPdfHandler.hostContract = hostContract
    }

    @JsAction("openPolicyPdf")
    private fun openPolicyPdf(request: Request) {
        val title = request.payload.optString("title")
        val pdfUrl = request.payload.optString("url")
        val agreeStatus = request.payload.optBoolean("agreeStatus")
        val requireCountDown = request.payload.optBoolean("requireCountDown")
        // Fields missing from the payload become "" or false. The doctype is not passed to the
        // screen and is only sent back in the response.
        val doctype = request.payload.optString("doctype")

        Log2.verbose("openPolicyPdf for Jockey ${JsonUtil.toJson(request.payload)}")

        // The page gets a response only through onSuccess. A rejected navigation sends nothing
        // back.
        TaskRouter.navigateActivityWithCallbacks(hostContract.hostBase,
            "/mine/PolicyAcknowledgementPdfActivity",
            {
                it.withString("title", title)
                it.withString("pdf_url", pdfUrl)
                it.withBoolean("agreeStatus", agreeStatus)
                it.withBoolean("requireCountDown", requireCountDown)
            }, onSuccess = {
                request.respond(
                    JSONObject()
                        .put("handlePolicyAgree", true)
                        .put("doctype", doctype)
                )
            }, onCanceled = {}
        )
    }

    @JsAction("openFile")
    private fun openFile(request: Request) {
        Log2.verbose("showPdf for Jockey")
        val name = request.payload.optString("name")
        val pdfUrl = request.payload.optString("url")

        // This navigates without the host context and has no callbacks, so the page never gets an
        // answer.
        TaskRouter.navigateToPath("/middleware/YFPDFActivity", {
            it.withString("pdf_name", name)
            it.withString("pdf_url", pdfUrl)
            it.withBoolean("show_share_button", true)
        })
    }
}
