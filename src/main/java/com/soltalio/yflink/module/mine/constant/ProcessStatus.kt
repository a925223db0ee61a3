package com.soltalio.yflink.module.mine.constant

import java.io.Serializable

/**
 * What the agree-or-reject result page shows: status 1 agreed, 2 rejected; type is the consultant
 * service's business type (1 a service with payment, 2 a supplementary questionnaire).
 */
class ProcessStatus(val status: Int, val type: Int) : Serializable
