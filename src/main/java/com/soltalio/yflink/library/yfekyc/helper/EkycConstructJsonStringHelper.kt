/*
 * Builds the JSON body of an eKYC request from captured image files. The caller passes a map whose
 * values are file paths. After a minimum entry count is checked for the card type, each readable
 * file is loaded into an EncryptedData item. The items are then combined with the
 * card-type-specific user data into one of three request models and serialized with Jackson. Null
 * means an unsupported type, too few entries or a serialization failure.
 */
package com.soltalio.yflink.library.yfekyc.helper

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.telletro.card.CardType
import com.soltalio.yflink.library.yfekyc.constant.EkycConstant
import com.soltalio.yflink.library.yfekyc.model.EkycRequest
import com.soltalio.yflink.library.yfekyc.model.EkycRequestCnId
import com.soltalio.yflink.library.yfekyc.model.EkycRequestCnPassport
import com.soltalio.yflink.library.yfekyc.model.EncryptedData
import com.soltalio.yflink.library.yfekyc.model.OtherReferences
import com.soltalio.yflink.library.yfekyc.model.OtherReferencesCnId
import com.soltalio.yflink.library.yfekyc.model.OtherReferencesCnPassport
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedData
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnId
import com.soltalio.yflink.library.yfekyc.model.UserSubmittedDataCnPassport

import app.logging.Log2

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Labels attached to every EncryptedData item built below.
 */
private const val CONTENTTYPE = "application/octet-stream"
private const val TRANSFERENCODING = "base64"

object EkycConstructJsonStringHelper {

    /**
     * Sizes the buffer from the file length and fills it with one read call. If opening or reading
     * fails, it prints the stack trace and still returns the buffer.
     */
    private fun getData(fileUrl: String): ByteArray {
        val file = File(fileUrl)
        val data = ByteArray(file.length().toInt())
        try {
            val `in`: BufferedInputStream = BufferedInputStream(FileInputStream(file))
            `in`.use { it.read(data, 0, data.size) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return data
    }

    /**
     * Get the specific ekyc request JsonString by different card type from Telletro
     *
     * @param cardType        card type
     * @param otherReferences other reference
     * @param hashMap         file token
     * @return JsonString
     */
    fun getJsonStringFromTelleTro(
        cardType: CardType?,
        otherReferences: UserSubmittedDataCnId?,
        cnPassportReference: UserSubmittedDataCnPassport?,
        userSubmittedData: UserSubmittedData?,
        hashMap: HashMap<String, String?>
    ): String? {
        // Stays null if serialization below throws.
        var jsonString: String? = null
        // HK and Macau cards need at least 4 map entries, and CN ID and passport need 7. Null
        // values count toward the size. A null cardType falls to else and returns null.
        when (cardType) {
            CardType.HKID2018, CardType.HKID2003, CardType.MACAUID2002, CardType.MACAUID2013 -> {
                if (hashMap.size < 4) {
                    Log2.info(
                        "the $cardType hashMap size < 4 is invalid, hashMap.size = ${hashMap.size}"
                    )
                    return null
                }
            }
            CardType.CNID,CardType.CNPASSPORT -> {
                if (hashMap.size < 7) {
                    Log2.info(
                        "the $cardType hashMap size < 7 is invalid, hashMap.size = ${hashMap.size}"
                    )
                    return null
                }
            }
            else -> {
                Log2.info("the $cardType is invalid")
                return null
            }
        }
        // If it's CNID
        if (cardType == CardType.CNID) {
            // Items follow HashMap iteration order, which is not tied to insertion order.
            val encryptedData: MutableList<EncryptedData> = ArrayList()
            for ((_, value) in hashMap.entries) {
                // Null paths, missing files and directories are skipped, so the list can be
                // shorter than the map. For example, 7 entries with one null and one missing file
                // give 5 items.
                val fileName = value ?: continue
                val file = File(value)
                if (!file.exists() || !file.isFile) continue
                val data = getData(fileName)
                val encryptedDataShadow = EncryptedData(CONTENTTYPE, TRANSFERENCODING)
                // The file bytes are decoded as UTF-8 text into content.
                encryptedDataShadow.content = String(data, Charsets.UTF_8)
                encryptedData.add(encryptedDataShadow)
            }
            // Uses the CNIDEEP constant as card type and wraps the otherReferences argument.
            val ekycRequestCnId = EkycRequestCnId()
                .setCardType(EkycConstant.CARD_TYPE_CN_ID_EEP)
                .setEncryptedData(encryptedData)
                .setOtherReferences(OtherReferencesCnId(otherReferences))
            try {
                // A new ObjectMapper is created per call. A JsonProcessingException is logged and
                // leaves jsonString null.
                jsonString = ObjectMapper().writeValueAsString(ekycRequestCnId)
            } catch (e: JsonProcessingException) {
                Log2.info("failed to process ekycRequestCnId object to json string, error = $e")
            }
        } else if (cardType == CardType.CNPASSPORT) {
            val encryptedData: MutableList<EncryptedData> = java.util.ArrayList()
            for ((_, value) in hashMap) {
                val fileName = value ?: continue
                val file = File(value)
                if (!file.exists() || !file.isFile) {
                    continue
                }
                val data = getData(fileName)
                val encryptedDataShadow = EncryptedData(CONTENTTYPE, TRANSFERENCODING)
                encryptedDataShadow.content = String(data, Charsets.UTF_8)
                encryptedData.add(encryptedDataShadow)
            }
            // Card type is the literal "CNIDPASSPORT", and references come from
            // cnPassportReference.
            val ekycRequestPassport = EkycRequestCnPassport()
                    .setCardType("CNIDPASSPORT")
                    .setEncryptedData(encryptedData)
                    .setOtherReferences(OtherReferencesCnPassport(cnPassportReference))
            try {
                jsonString = ObjectMapper().writeValueAsString(ekycRequestPassport)
            } catch (e: JsonProcessingException) {
                Log2.info("failed to process ekycRequestCnId object to json string, error = $e")
            }
        } else {
            // Reached only for the HK and Macau types that passed the 4-entry check.
            val encryptedData: MutableList<EncryptedData> = ArrayList()
            for ((_, value) in hashMap.entries) {
                val fileName = value ?: continue
                val file = File(value)
                if (!file.exists() || !file.isFile) continue
                val data = getData(fileName)
                val encryptedDataShadow = EncryptedData(CONTENTTYPE, TRANSFERENCODING)
                encryptedDataShadow.content = String(data, Charsets.UTF_8)
                encryptedData.add(encryptedDataShadow)
            }
            // The card type string comes from cardType.toString(), and references wrap
            // userSubmittedData.
            val ekycRequest = EkycRequest()
                .setCardType(cardType.toString())
                .setEncryptedData(encryptedData)
                .setOtherReferences(OtherReferences(userSubmittedData))
            try {
                jsonString = ObjectMapper().writeValueAsString(ekycRequest)
            } catch (e: JsonProcessingException) {
                Log2.info("failed to process ekycRequest object to json string, error = $e")
            }
        }
        // Null here means the size check passed but serialization failed.
        return jsonString
    }
}
