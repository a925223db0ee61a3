/*
 * Three document kinds; each code equals its constant name and names the config file.
 */
package app.document;

public enum DocumentType {

	EEP("EEP"),
	PASSPORT("PASSPORT"),
	CNPASSPORT("CNPASSPORT");

	public String code;

	DocumentType(String code) {
		this.code = code;
	}
}
