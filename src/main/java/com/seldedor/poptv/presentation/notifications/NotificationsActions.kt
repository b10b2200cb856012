/*
 * Enumerates the four action values that NotificationsViewModel's actionPerform LiveData carries.
 */
package com.seldedor.poptv.presentation.notifications

enum class NotificationsActions {
    defualt,
    voucherredeem,
    watchtrailer,
    moreinfo
}
