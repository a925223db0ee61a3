/*
 * Wraps a two-line, 88-character passport MRZ in a DG1 TLV, parses it with MrzData and checks the
 * name, number, nationality, birth date, sex and expiry it yields.
 */
package app.document

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A passport's DG1 (TD3 MRZ) read into the document data that the NFC reader hands on. */
@RunWith(RobolectricTestRunner::class)
class MrzDataTest {
    @Test
    fun passportMrzGivesNameNumberBirthAndExpiry() {
        val mrz = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<" +
            "L898902C36UTO7408122F1204159ZE184226B<<<<<10"
        // Tag 0x61 wraps tag 0x5F1F. With 88 characters the outer length is 91: two tag bytes, one
        // length byte and 88 data bytes. Both lengths fit in a single byte.
        val tlv = byteArrayOf(0x61, (mrz.length + 3).toByte(), 0x5F, 0x1F, mrz.length.toByte()) + mrz.toByteArray()
        val data = MrzData()
        data.parseDg1(tlv)
        assertEquals("ERIKSSON ANNA MARIA", data.fullName)
        assertEquals("L898902C3", data.documentNumber)
        assertEquals("UTO", data.nationality)
        assertEquals("740812", data.dateOfBirth)
        assertEquals("F", data.sex)
        assertEquals("120415", data.dateOfExpiry)
    }
}
