/*
 * Aliases only rename types, so values, is checks and when branches under any alias match the
 * aliased type. Several aliases here share one target.
 */
package com.talvarex.dev.caffeinme

// Other names the view model and the activity's callbacks use for the drive events.
typealias AuthResultEvent = OnAuthorize
typealias ActivityResultEvent = OnAuthorize
typealias AuthorizationResultReceived = OnAuthorize
typealias DriveIntentEvent = OnSignInResult
typealias IntentEvent = OnSignInResult
typealias SignInResultReceived = OnSignInResult
typealias StartBackup = Restore
typealias ClearError = SignInGoogle
typealias ResetStatus = SignOut
