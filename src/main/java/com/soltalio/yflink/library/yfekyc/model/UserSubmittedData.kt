package com.soltalio.yflink.library.yfekyc.model

/**
 * Empty open base class; the Hong Kong and Macau data classes extend it.
 */
open class UserSubmittedData
