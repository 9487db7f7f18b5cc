package com.talvarex.dev.caffeinme

/**
 * Sealed, so a when over its subclasses can be exhaustive without an else branch.
 */
sealed class DriveAuthEffect {
    // The names the activity's launchers and the effect handler match the effects under.
    typealias StartAuthSenderForResult = DriveAuthorizeEffect
    internal typealias StartSignInSenderForResult = SignInEffect
    typealias Authorize = DriveAuthorizeEffect
    internal typealias SignIn = SignInEffect
    internal typealias RecoverFromError = RecoverFromErrorEffect
    internal typealias GenericError = GenericErrorEffect
}
