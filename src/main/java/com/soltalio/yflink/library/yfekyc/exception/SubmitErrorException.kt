/*
 * Carries an Error value inside an Exception, readable through its error property.
 */
package com.soltalio.yflink.library.yfekyc.exception

class SubmitErrorException(val error: Error) :
    Exception()
