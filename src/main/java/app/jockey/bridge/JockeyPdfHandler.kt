package app.jockey.bridge

import app.locale.JsonUtil
import app.logging.Log2
import app.payment.HostContractHolder
import app.payment.JockeyHost
import app.route.hooks.TaskRouter
import app.webbridge.Request
import app.webbridge.handler.JockeyHandler
import org.json.JSONObject

class JockeyPdfHandler : HostContractHolder {
    /**
     * Must be set through setHostContract before openPolicyPdf runs, because reading baseActivity
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var hostContract: JockeyHost

    override fun setHostContract(hostContract: JockeyHost) = apply {
        this@JockeyPdfHandler.hostContract = hostContract
    }

    @JockeyHandler("openPolicyPdf")
    private fun openPolicyPdf(payloads: Request) {
        // Missing keys become "" for strings and false for booleans, so the activity always
        // receives a value.
        val title = payloads.request.optString("title")
        val pdfUrl = payloads.request.optString("url")
        val agreeStatus = payloads.request.optBoolean("agreeStatus")
        val requireCountDown = payloads.request.optBoolean("requireCountDown")
        // doctype never reaches the activity. It is only echoed back with the agree response so
        // the page can match it to its request.
        val doctype = payloads.request.optString("doctype")

        Log2.verbose("openPolicyPdf for Jockey ${JsonUtil.toJson(payloads.request)}")

        // The page gets a response only through onResult. A rejected navigation sends nothing
        // back.
        TaskRouter.navigateActivityWithCallbacks(hostContract.baseActivity,
            "/mine/PolicyAcknowledgementPdfActivity",
            {
                withString("title", title)
                withString("pdf_url", pdfUrl)
                withBoolean("agreeStatus", agreeStatus)
                withBoolean("requireCountDown", requireCountDown)
            }, onResult = {
                payloads.respond(
                    JSONObject()
                        .put("handlePolicyAgree", true)
                        .put("doctype", doctype)
                )
            }, onRejected = {}
        )
    }

    @JockeyHandler("openFile")
    private fun openFile(payloads: Request) {
        Log2.verbose("showPdf for Jockey")
        val name = payloads.request.optString("name")
        val pdfUrl = payloads.request.optString("url")

        // No response is ever sent for openFile, and the share button is always shown.
        TaskRouter.navigateToPath("/middleware/YFPDFActivity", {
            withString("pdf_name", name)
            withString("pdf_url", pdfUrl)
            withBoolean("show_share_button", true)
        })
    }
}
