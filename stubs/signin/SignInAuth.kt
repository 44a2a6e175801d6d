// Stand-in for the sign-in service: made by the host app with the session's ticket, it gives the
// UTF-8 bytes of "ticket:validTime" as the OTP.
package signin

class SignInAuth(private val ticket: String) {

    fun getOtp(appData: String, validTime: Long): ByteArray? = "$ticket:$validTime".toByteArray()
}
