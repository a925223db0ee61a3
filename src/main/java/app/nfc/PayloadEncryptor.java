/*
 * Encrypts a byte payload into a file format built from a 64-byte hex SHA-256 header, a 16-byte
 * IV, an RSA-wrapped 128-bit AES key and AES-CBC ciphertext. The plaintext is the input followed
 * by a 200-character metadata header and a 2-byte length. writeConfigFile serializes the capture
 * config to JSON, runs it through buildEncryptedPayload with Base64 enabled, and writes the result
 * to a per-document file. Every failure is raised as SystemErrorException carrying one of the
 * NfcError constants.
 */
package app.nfc;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import app.document.CaptureConfig;
import app.document.DocumentType;

import com.telletro.nfcreader.utils.SystemErrorException;

import app.util.DateFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import com.google.gson.GsonBuilder;

public class PayloadEncryptor {

	public static byte[] buildEncryptedPayload(
		AssetManager asset,
		byte[] input,
		String eidptyKey,
		String imagePath,
		String pubkeyFile,
		boolean encodeBase64,
		String idType
	) throws SystemErrorException {

		// The header fields are joined with ";;;", and each field, the last one included, is
		// followed by a separator. The result looks like
		// "IDVS-METADATA;;;METADATA;;;ANDROID;;;maker;;;model;;;sdk;;;key;;;2.0.7;;;" plus an
		// optional idType.
		String separator = ";;;";
		String version = "2.0.7";

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("IDVS-METADATA");
		stringBuffer.append(separator);
		stringBuffer.append("METADATA");
		stringBuffer.append(separator);
		stringBuffer.append("ANDROID");
		stringBuffer.append(separator);
		stringBuffer.append(Build.MANUFACTURER);
		stringBuffer.append(separator);
		stringBuffer.append(Build.MODEL);
		stringBuffer.append(separator);
		stringBuffer.append(Build.VERSION.SDK_INT);
		stringBuffer.append(separator);

		// A null or empty key is written as nine zeros.
		String tmpKey = "000000000";
		if (!TextUtils.isEmpty(eidptyKey)) {
			tmpKey = eidptyKey;
		}

		stringBuffer.append(tmpKey);
		stringBuffer.append(separator);
		stringBuffer.append(version);
		stringBuffer.append(separator);

		if (!TextUtils.isEmpty(idType)) {
			stringBuffer.append(idType);
			stringBuffer.append(separator);
		}

		String fileNameString = stringBuffer.toString();

		// Space-pads or truncates to exactly 200 characters, so the header always takes 200 ASCII
		// bytes.
		fileNameString = padTo(padTo(fileNameString, 200), 200);

		byte[] filenameBytes = fileNameString.getBytes(StandardCharsets.US_ASCII);

		// note - may lose 1 or 2 bits here....
		int fileNameLength = filenameBytes.length;
		// The length is stored big-endian in two bytes, with the high byte set only above 255. For
		// the usual 200, the bytes are 0x00 and 0xC8.
		byte fileHigh = 0;
		if (fileNameLength > 255) {
			fileHigh = (byte) (fileNameLength >> 8);
		}
		byte fileLow = (byte) (fileNameLength);

		byte[] filenameLength = new byte[] { fileHigh, fileLow };

		// Plaintext layout: input, then the 200-byte header, then the 2-byte length at the very
		// end.
		ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[input.length + filenameBytes.length + 2]);

		byteBuffer.put(input);
		byteBuffer.put(filenameBytes);
		byteBuffer.put(filenameLength);

		input = byteBuffer.array();

		PublicKey publicKey;

		try {
			// The certificate is read from the app's assets. A missing or unreadable file maps to
			// code 502, and an invalid certificate maps to 501.
			try (InputStream inputStream = asset.open(pubkeyFile)) {
				X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(inputStream);
				publicKey = certificate.getPublicKey();
			}
		} catch (IOException e) {
			throw new SystemErrorException(NfcError.rsaKeyNotFound);
		} catch (CertificateException e) {
			throw new SystemErrorException(NfcError.encryptionError);
		}

		byte[] sessionKey;
		try {
			SecureRandom secureRandom = new SecureRandom();
			final KeyGenerator generator = KeyGenerator.getInstance("AES");
			// This yields a 16-byte random session key, which both wraps into the RSA block and
			// keys the AES cipher.
			generator.init(128, secureRandom);
			final SecretKey secretKey = generator.generateKey();
			sessionKey = secretKey.getEncoded();
		} catch (Exception e) {
			throw new SystemErrorException(NfcError.encryptionError);
		}

		byte[] rsaEncrypted;
		try {
			// The "BC" provider is tried first; on any failure the same transformation is retried
			// with the default provider.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC"); //or try without "BC"
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			rsaEncrypted = cipher.doFinal(sessionKey);
		} catch (Exception e) {
			try {
				Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, publicKey);
				rsaEncrypted = cipher.doFinal(sessionKey);
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new SystemErrorException(NfcError.encryptionError);
			}
		}

		byte[] aesEncrypted;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding", "BC");
			final SecretKeySpec key = new SecretKeySpec(sessionKey, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			aesEncrypted = cipher.doFinal(input);
			// Init without an explicit IV makes the CBC cipher generate a random one. input is
			// reused to hold that 16-byte IV, and PKCS5 pads the ciphertext to the next multiple
			// of 16, for example 302 bytes to 304.
			input = cipher.getIV();
		} catch (Exception e) {
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				final SecretKeySpec key = new SecretKeySpec(sessionKey, "AES");
				cipher.init(Cipher.ENCRYPT_MODE, key);
				aesEncrypted = cipher.doFinal(input);
				input = cipher.getIV();
			} catch (Exception e1) {
				e1.printStackTrace();
				throw new SystemErrorException(NfcError.encryptionError);
			}
		}

		// IV (16 bytes), RSA-wrapped session key (256 bytes), AES payload
		byte[] returnBytes = new byte[16 + 256 + aesEncrypted.length];
		// The 256-byte copy expects RSA output of exactly 256 bytes, that is, a 2048-bit key. A
		// shorter output makes arraycopy throw.
		System.arraycopy(input, 0, returnBytes, 0, 16);
		System.arraycopy(rsaEncrypted, 0, returnBytes, 16, 256);
		System.arraycopy(aesEncrypted, 0, returnBytes, 16 + 256, aesEncrypted.length);

		byte[] fileSignature;
		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("SHA256");
			fileSignature = digest.digest(returnBytes);

			// The 32-byte digest becomes 64 lowercase hex characters. Each byte is zero-padded to
			// two digits, so 0x0A gives "0a", and the hex characters are stored as ASCII bytes.
			byte[] newFileSignature = new byte[64];
			StringBuilder hexBuilder = new StringBuilder();
			for (byte signatureByte : fileSignature) {
				String hex = Integer.toHexString(signatureByte & 0xff);
				if (hex.length() == 1) {
					hexBuilder.append('0');
				}
				hexBuilder.append(hex);
			}
			System.arraycopy(hexBuilder.toString().getBytes(StandardCharsets.US_ASCII), 0, newFileSignature, 0, 64);
			fileSignature = newFileSignature;
		} catch (NoSuchAlgorithmException e) {
			throw new SystemErrorException(NfcError.fileGenerationError);
		}

		byte[] finalResult;
		if (encodeBase64) {
			// The signature is computed over the IV, key block and ciphertext only, and is
			// prepended to them. NO_WRAP keeps the Base64 output free of line breaks.
			finalResult = Base64.encode(ByteBuffer.wrap(new byte[64 + returnBytes.length]).put(fileSignature).put(returnBytes).array(), Base64.NO_WRAP);
		} else {
			finalResult = ByteBuffer.wrap(new byte[64 + returnBytes.length]).put(fileSignature).put(returnBytes).array();
		}

		return finalResult;
	}

	/**
	 * The format "%-N.Ns" left-justifies and truncates. For example, padTo("ab", 4) gives "ab  ",
	 * and padTo("abcdef", 4) gives "abcd".
	 */
	public static String padTo(String str, int size) {
		String template = "%-" + size + "." + size + "s";

		return String.format(template, str);
	}

	/**
	 * Writes the encrypted, Base64-encoded config to filesDir/content/<code>.txt and returns that
	 * path; throws when the certificate is missing or encryption or writing fails.
	 */
	public static String writeConfigFile(
		Context context,
		CaptureConfig captureConfig,
		DocumentType documentType,
		String content
	) throws SystemErrorException {
		// With HTML escaping disabled, characters such as '<', '>' and '=' appear literally in the
		// JSON.
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.disableHtmlEscaping();
		String jsonString = gsonBuilder.create().toJson(captureConfig);

		DateFormatter.log(PayloadEncryptor.class, jsonString);

		String fileDir = context.getFilesDir().getAbsolutePath();
		// content is used as a subdirectory name under the app's private files directory.
		File dir = new File(fileDir, content);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		String destPath = dir.getAbsolutePath() + "/" + documentType.code + ".txt";
		DateFormatter.log(PayloadEncryptor.class, destPath);

		// Opening the stream creates or truncates the file before encryption runs, so an
		// encryption failure leaves it empty.
		try (FileOutputStream fileOutputStream = new FileOutputStream(dir.getAbsolutePath() + "/" + documentType.code + ".txt")) {

			String metadata = "ICAO_DOC_9303";

			// The metadata string is passed as idType, so it becomes the last header field. EEP
			// uses the base value, and both passport kinds use the passport value.
			if (documentType == DocumentType.PASSPORT || documentType == DocumentType.CNPASSPORT) {
				metadata = "ICAO_DOC_9303_PASSPORT";
			}

			// With a null key the header carries the nine-zero default. Base64 is requested, so
			// the file holds ASCII text.
			byte[] finalResult = buildEncryptedPayload(
					context.getAssets(),
					jsonString.getBytes(),
					null,
					null,
					"rsapublickey.der",
					true,
					metadata
			);

			fileOutputStream.write(finalResult);

		} catch (SystemErrorException e) {
			DateFormatter.log(PayloadEncryptor.class, e.getMessage());

			throw e;
		} catch (IOException e) {
			throw new SystemErrorException(NfcError.fileGenerationError);
		}

		return destPath;
	}
}
