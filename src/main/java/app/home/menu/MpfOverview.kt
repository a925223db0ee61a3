/*
 * Four mutable section flags plus an untyped list, empty by default.
 */
package app.home.menu

class MpfOverview(var hasOverview: Boolean, var hasServices: Boolean, var hasTips: Boolean, var hasBanner: Boolean, var mpfOverviewList: List<Any> = ArrayList())
