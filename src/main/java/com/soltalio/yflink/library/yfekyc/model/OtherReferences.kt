package com.soltalio.yflink.library.yfekyc.model

/**
 * Wraps the submitted data, which may be any UserSubmittedData subtype or null.
 */
class OtherReferences(var userSubmittedData: UserSubmittedData?)
