/*
 * Builds passport or ID holder data from the raw bytes of two chip data groups and can travel in a
 * Parcel. parseDg1 fills the MRZ-derived fields from the 0x5F1F element, and parseDg11 fills
 * localName and fullName from the 0x5F0E and 0x5F0F elements. parseDg1 keeps any fullName that is
 * already set, so calling parseDg11 first lets its name win.
 */
package app.document;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.charset.StandardCharsets;

public class MrzData implements Parcelable {

	public String fullName;
	public String localName;
	public String sex;
	public String documentNumber;
	public String dateOfExpiry;
	public String dateOfBirth;
	public String rawMrz;
	public String nationality;

	public MrzData() {
	}

	/**
	 * Scans for the first 0x61 byte, then checks for a 0x5F1F header at the position two bytes
	 * after it. For example, with 0x61 at index 0, the header is read from bytes 2 and 3, the
	 * length from byte 4, and the data from byte 5 onward. After a match the scan continues byte
	 * by byte, so a later 0x5F1F overwrites the fields.
	 */
	public void parseDg1(byte[] input) {

		boolean dg1Matched = false;

		for (int i = 0; i < input.length; i++) {

			if (input[i] == 97 && dg1Matched == false) { // 0x61 tag
				i = i + 2;
				dg1Matched = true;
			}

			if (dg1Matched) {
				if (i + 2 < input.length && input[i] == 95 && input[i + 1] == 31) { // 0x5F1F tag
					byte length = input[i + 2];
					// A length byte of 0x80 or more is negative as a Java byte, so lengths are
					// limited to 0 to 127. Stopping here also keeps the copy loop inside the
					// array.
					if (length < 0 || i + 3 + length > input.length) {
						break;
					}
					byte[] data = new byte[length];

					for (int j = i + 3; j < length + 3 + i; j++) {
						data[j - i - 3] = input[j];
					}

					String mrzString = new String(data, StandardCharsets.US_ASCII);

					// Strings starting with "P" need 71 chars for the expiry date; others need
					// 61 for the sex field.
					int minLength = mrzString.startsWith("P") ? 71 : 61;
					if (mrzString.length() < minLength) {
						continue;
					}

					// Fixed MRZ offsets for a passport string: name 5 to 44, number 44 to 53,
					// nationality 54 to 57, birth 57 to 63, sex 64, expiry 65 to 71. Filler '<'
					// characters in the name become spaces.
					if (mrzString.startsWith("P")) {
						if (fullName == null) {
							String str = mrzString.substring(5, 44).replace("<<", " ").replace("<", " ").trim();
							if (!str.isEmpty()) {
								fullName = str;
							}
						}
						rawMrz = mrzString;
						documentNumber = mrzString.substring(44, 53);

						dateOfExpiry = mrzString.substring(65, 71);

						dateOfBirth = mrzString.substring(57, 63);

						sex = mrzString.substring(64, 65);
						nationality = mrzString.substring(54, 57);

					} else {
						// Non-passport layout. Nationality and fullName are not set here, and
						// rawMrz keeps only the first 30 characters.
						rawMrz = mrzString.substring(0, 30);
						documentNumber = mrzString.substring(2, 11);

						dateOfExpiry = mrzString.substring(13, 19);

						dateOfBirth = mrzString.substring(21, 27);

						sex = mrzString.substring(60, 61);
					}
				}
			}
		}
	}

	/**
	 * Finds the 0x5C tag list, reads its length from the next byte and jumps past it. For example,
	 * 5C 02 xx xx puts i at the byte right after the list. From there it looks for 0x5F0E (local
	 * name, decoded as UTF-8) and 0x5F0F (full name, decoded as ASCII).
	 */
	public void parseDg11(byte[] input) {
		boolean dg11Matched = false;

		for (int i = 0; i < input.length; i++) {

			if (input[i] == 92 && dg11Matched == false) { //5C is tag
				if (i + 1 >= input.length || input[i + 1] < 0) {
					break;
				}
				i = i + input[i + 1] + 2;
				dg11Matched = true;
			}

			if (dg11Matched) {
				if (i + 2 < input.length && input[i] == 95 && (input[i + 1] == 14 || input[i + 1] == 15)) { // 0x5F0E or 0x5F0F tag
					byte length = input[i + 2];
					if (length < 0 || i + 3 + length > input.length) {
						break;
					}
					byte[] data = new byte[length];

					for (int j = i + 3; j < length + 3 + i; j++) {
						data[j - i - 3] = input[j];
					}

					if (input[i + 1] == 14) {

						String mrzString = new String(data, StandardCharsets.UTF_8);

						//remove space before or after string
						mrzString = mrzString.trim();

						localName = mrzString;
						i = i + length;
					}

					if (input[i + 1] == 15) {
						String mrzString = new String(data, StandardCharsets.US_ASCII);

						mrzString = mrzString.trim();

						// Only double fillers are replaced, so "DOE<<JOHN" becomes "DOE JOHN". An
						// empty result leaves fullName unchanged.
						mrzString = mrzString.replace("<<", " ");
						if (!mrzString.isEmpty()) {
							fullName = mrzString;
						}

						i = i + length;
					}
				}
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		String[] data = new String[8];

		data[0] = fullName;
		data[1] = localName;
		data[2] = sex;
		data[3] = documentNumber;
		data[4] = dateOfExpiry;
		data[5] = dateOfBirth;
		data[6] = rawMrz;
		data[7] = nationality;

		parcel.writeStringArray(data);
	}

	public static final Parcelable.Creator<MrzData> CREATOR = new Parcelable.Creator<MrzData>() {
		@Override
		public MrzData createFromParcel(Parcel parcel) {
			return new MrzData(parcel);
		}

		@Override
		public MrzData[] newArray(int i) {
			return new MrzData[i];
		}
	};

	public MrzData(Parcel parcel) {
		String[] data = new String[8];

		// The array must have the same length as the one written, which is 8, or the read fails.
		parcel.readStringArray(data);

		fullName = data[0];
		localName = data[1];
		sex = data[2];
		documentNumber = data[3];
		dateOfExpiry = data[4];
		dateOfBirth = data[5];
		rawMrz = data[6];
		nationality = data[7];
	}
}
