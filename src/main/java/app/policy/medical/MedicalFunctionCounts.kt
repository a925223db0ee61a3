/*
 * Copies the remaining call counts for the doctor, doctor PDF, lab and hospital functions from the
 * network item, turning each null count into -1.
 */
package app.policy.medical

import com.soltalio.yflink.network.model.policy.EbMedicalFuncData

class MedicalFunctionCounts(item: EbMedicalFuncData) {
    /**
     * 门诊医生剩余功能调用次数
     */
    val doctorCount: Int = item.fucDoctor ?: -1

    /**
     * 专家医生剩余功能调用次数
     */
    val doctorPdfCount: Int = item.fucDoctorPdf ?: -1

    /**
     * 化验室剩余功能调用次数
     */
    val labCount: Int = item.fucLab ?: -1

    /**
     * 私家医院剩余功能调用次数
     */
    val hospitalCount: Int = item.fucHosp ?: -1
}
