/*
 * Holds the service catalog for display and adds a count to the service with id 1. When such a
 * service exists, resolveServiceInfo zips the catalog with the count from getDorraToTotal for the
 * ToBeProcessedAndToPayment status and applies it through applyRedDots. Otherwise the catalog
 * passes through unchanged. postServiceInfo publishes the result to serviceInfoLiveData, and
 * invokeOnError reports a failure to a callback that takes no arguments.
 */
package app.dorrato.detail

import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.mine.payment.model.PaymentStatus
import app.policy.request.getDorraToTotal
import app.service.catalog.ServiceGroupList
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction

class ServiceInfoViewModel : ViewModel() {

    val serviceInfoLiveData = MutableLiveData<ServiceGroupList>()

    companion object {

        /**
         * 解析服务信息
         *
         * 根据解析结果处理[serviceInfo]中各个服务的相关信息
         *
         * @param serviceInfo 服务信息
         *
         * @return 根据[serviceInfo]处理结果经包装后的RxJava SingleSource
         */
        @JvmStatic
        fun resolveServiceInfo(serviceInfo: ServiceGroupList): SingleSource<ServiceGroupList> {
            // 根据是否拥有服务号为1的服务来决定是否添加与该服务红点有关的字段
            val isContained = serviceInfo.serviceGroupList
                .flatMap { it.serviceList }
                .map { it.serviceId }
                .any { it == 1 }

            // Single.zip fails when getDorraToTotal fails, so the catalog is then not emitted at
            // all. Without a service 1, no count request is made.
            return if (isContained) {
                val dorraToTotal = getDorraToTotal(
                    false,
                    PaymentStatus.ToBeProcessedAndToPayment.code,
                    0, 10
                )
                Single.zip(
                    Single.just(serviceInfo),
                    dorraToTotal,
                    BiFunction<ServiceGroupList, Int, ServiceGroupList>(::applyRedDots)
                )
            } else {
                Single.just(serviceInfo)
            }
        }

        /**
         * 将红点应用到服务信息
         *
         * @param serviceInfo 原始的服务信息
         * @param redDot      应用到服务信息的红点
         *
         * @return 将获取到的红点应用到[serviceInfo]得到的服务信息
         */
        @JvmStatic
        fun applyRedDots(serviceInfo: ServiceGroupList, redDot: Int): ServiceGroupList {
            // 其中保存的key为服务号，value为红点对应的值
            val redDots = SparseArray<Int>()
            // 将红点应用到服务号为1的服务
            redDots.put(1, redDot)
            // Modifies serviceInfo in place and returns the same instance. With a count of 3,
            // every service with id 1 gets active true and sortOrder 3. A count of 0 still marks
            // it active.
            return serviceInfo.apply {
                // Any id other than 1 finds nothing in redDots, so all other services keep their
                // existing active and sortOrder values.
                serviceGroupList.flatMap { it.serviceList }.forEach {
                    redDots[it.serviceId]?.also { value ->
                        it.active = true
                        it.sortOrder = value
                    }
                }
            }
        }

        @JvmStatic
        fun postServiceInfo(viewModel: ServiceInfoViewModel, serviceInfo: ServiceGroupList) {
            // This assigns value, which is setValue, so it must run on the main thread.
            // resolveServiceInfo picks no scheduler of its own.
            viewModel.serviceInfoLiveData.value = serviceInfo
        }

        // The throwable is dropped; onError learns only that the load failed.
        @JvmStatic
        fun invokeOnError(onError: () -> Unit, throwable: Throwable) {
            onError()
        }

    }

}
