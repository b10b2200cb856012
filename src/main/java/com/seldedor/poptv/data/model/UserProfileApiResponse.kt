/*
 * Holds one user profile and app settings response as a single immutable value, with every field
 * nullable and most flags, amounts and dates kept as strings.
 */
package com.seldedor.poptv.data.model

/**
 * Every property is nullable, and only subscriptiontype and subscriptionexpirydate have defaults,
 * so a constructor call may leave those two out but must pass all the others, even as null. As a
 * data class it compares by all fields, and copy can change single fields.
 */
data class UserProfileApiResponse(
    val age_limit_for_pin: Int?,
    val android_current_version: String?,
    val api_url: String?,
    val basic_subscription_product_id: String?,
    val braintree_merchant_account_id: String?,
    val cloud_front_url: String?,
    val currency: String?,
    val current_server_date: String?,
    val delete_downloaded_files: String?,
    val epsiode_number_to_watch: Int?,
    val in_app_message: String?,
    val ios_current_version: String?,
    val is_app_icon_change: String?,
    val is_force_update: String?,
    val is_subscription_enable: String?,
    val last_transaction_amount: String?,
    val last_transaction_by_payment_method: String?,
    val last_transaction_date: String?,
    val method: String?,
    val method_id: String?,
    val notify_days: String?,
    val package_location: String?,
    val subscriptiontype: String?="",
    val subscriptionexpirydate: String?="",
    val survey: String?,
    val update_catalogues: String?,
    val user_age_group_id: String?,
    val user_credit: String?,
    val user_distributor: String?,
    val user_region: String?,
    val user_type: String?
)
