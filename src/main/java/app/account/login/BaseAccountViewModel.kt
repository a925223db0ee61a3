package app.account.login

/**
 * Base of the life-insurance linking view model: the SMS code sending, countdown and feeder-bind
 * status of [AccountBindViewModel].
 */
open class BaseAccountViewModel : AccountBindViewModel()
