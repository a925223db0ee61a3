/*
 * Filter options for processing status, where Complete is code 1 and Processing is code 2.
 */
package app.mine.payment.model

import app.mine.payment.ResourceIds

/**
 * 处理状态过滤
 */
enum class ProcessStatusFilter(val code: Int, val textRes: Int) {
    All(0, ResourceIds.resources_text_all),
    Complete(1, ResourceIds.resources_text_complete),
    Processing(2, ResourceIds.resources_text_processing)
}
