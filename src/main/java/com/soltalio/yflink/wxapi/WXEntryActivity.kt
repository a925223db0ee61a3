package com.soltalio.yflink.wxapi

/**
 * The screen WeChat opens with its answer to a share: WeChat looks for `<app package>.wxapi.WXEntryActivity`
 * (exported), and the handling lives in app.share.wxentry.WXEntryActivity.
 */
class WXEntryActivity : app.share.wxentry.WXEntryActivity()
