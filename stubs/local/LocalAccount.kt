// Stand-in: the one local account that the sign-in stand-ins (Google Identity, Google account
// tokens, Firebase Auth) sign in on this machine.
package local

object LocalAccount {
    const val EMAIL = "local.user@localhost"
    const val DISPLAY_NAME = "Local user"
    const val ID_TOKEN = "local-id-token"
}
