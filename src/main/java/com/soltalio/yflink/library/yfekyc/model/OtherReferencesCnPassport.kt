package com.soltalio.yflink.library.yfekyc.model

/**
 * Same wrapper, typed for the mainland ID plus passport data.
 */
class OtherReferencesCnPassport(var userSubmittedData: UserSubmittedDataCnPassport?)
