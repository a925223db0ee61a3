package com.hp.hpl.sparta.xpath;

/**
 * Exception for XPath errors.
 *
 */
public class XPathException
    extends Exception {

    /**
     * Always null, so any cause set with initCause is not reported.
     */
    @Override
    public Throwable getCause() {
        return null;
    }
}
