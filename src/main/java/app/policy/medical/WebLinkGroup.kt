/*
 * Builds one link set each for the doctor, lab and hospital region lists; a null list item still
 * yields a set of empty strings.
 */
package app.policy.medical

import com.soltalio.yflink.network.model.policy.EbWebLinkData

class WebLinkGroup(item: EbWebLinkData) {
    /**
     * 门诊 地区列表链接集合
     */
    val doctorList: WebLinkUrls = WebLinkUrls(item.doctorList)

    /**
     * 化验室 地区列表链接集合
     */
    val labList: WebLinkUrls = WebLinkUrls(item.labList)

    /**
     * 私家医院 地区列表链接集合
     */
    val hospitalList: WebLinkUrls = WebLinkUrls(item.hospitalList)
}
