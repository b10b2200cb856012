/*
 * Two notification badge states: notifications_of and notifications_on.
 */
package com.seldedor.poptv.ViewModel

enum class BadgeStatus {
    notifications_of, notifications_on
}
