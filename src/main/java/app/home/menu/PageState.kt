/*
 * Holds a view status, mutable service groups and a failure callback.
 */
package app.home.menu

import app.service.catalog.ServiceGroupList
import mine.account.status.ViewState

class PageState(var status: ViewState, val onFailedListener: () -> Unit,var serviceInfo: ServiceGroupList)
