/*
 * Mutable pair of two strings held in public first and second fields.
 */
package app.crypto;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String first,String second){
        this.first = first;
        this.second = second;
    }
}
