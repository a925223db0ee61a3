/*
 * Captures the PaymentRequest type for JsonUtil when startPayment parses payloads.
 */
package com.soltalio.yflink.module.mine

import com.google.gson.reflect.TypeToken
import app.payment.model.PaymentRequest

class PaymentRequestType : TypeToken<PaymentRequest>()
