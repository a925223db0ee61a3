package com.soltalio.yflink.library.yfekyc.model

/**
 * Same wrapper, typed for UserSubmittedDataCnId, which is not a UserSubmittedData.
 */
class OtherReferencesCnId(var userSubmittedData: UserSubmittedDataCnId?)
