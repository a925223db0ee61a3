/*
 * Wraps an AdditionalInsurance record as a Serializable value that keeps only its isMSH value,
 * with null becoming an empty string; it reads the other fields and then discards them.
 */
package app.insurance.policy

import com.soltalio.yflink.network.model.policy.AdditionalInsurance

import java.io.Serializable

/**
 * 附加险详情
 *
 * @property msh 附加险的 isMSH 值
 */
class InsuranceDetail(
    data: AdditionalInsurance
) : Serializable {

    val msh: String

    init {
        // 其余字段只读取，不保存
        data.amount ?: ""
        data.insuredChiName ?: ""
        data.insuredEngName ?: ""
        this.msh = data.isMSH ?: ""
        data.name.orEmpty()
        data.policyEffectiveDate.orEmpty()
        data.policyMaturityDate.orEmpty()
    }
}
