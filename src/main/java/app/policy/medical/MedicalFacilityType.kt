/*
 * Lists three facility types, each with a code and a text resource; the code is not stored, and
 * selectable is a var shared by every use of the constant.
 */
package app.policy.medical

import app.mine.payment.ResourceIds

enum class MedicalFacilityType(
    /**
     * 门诊类型ID ,门诊类型编码
     */
    id: Int,

    /**
     * 内容文字
     */
    val textResId: Int,

    /**
     * 内容文字是否可被选中
     */
    var selectable: Boolean = true
) {
    // 门诊类型ID ,门诊类型编码
    MedicalClinic(1, ResourceIds.resources_text_medical_clinic),
    Clinic(2, ResourceIds.resources_text_clinic),
    Hospital(3, ResourceIds.resources_text_hospital);
}
