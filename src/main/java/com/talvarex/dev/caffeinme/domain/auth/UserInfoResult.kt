/*
 * Carries an account's required email and an optional username.
 */
package com.talvarex.dev.caffeinme.domain.auth

data class UserInfoResult(
    val email: String,
    val username: String?
)
