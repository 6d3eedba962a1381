package com.example.melrinex.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.ui.ActionClickListener
import app.ui.OtpVerifyClickListener
import app.ui.PaddedContentActivity
import com.example.melrinex.R
import com.example.melrinex.data.DeviceIdProvider
import com.example.melrinex.data.TokenManager
import com.example.melrinex.network.AuthApiClient
import com.example.melrinex.network.ConsentApiClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * SMS code screen. Opened with extra_phone_number and either extra_verification_id (code sent) or
 * extra_id_token (already verified automatically, so no code is asked). Confirming signs in with
 * the code, exchanges the ID token at auth/verify-phone, saves the tokens, records both consents
 * and goes on to the first wage entry.
 */
class OtpVerifyActivity : PaddedContentActivity() {

    /** Set once the phone is verified, by the extra or by an automatic verification (CoroutineActionContinuation 2). */
    @JvmField
    var idToken: String? = null

    /** The running resend countdown, replaced on each resend (ActionClickListener 1). */
    @JvmField
    var resendTimer: CountDownTimer? = null

    /** The id of the code last sent; a resend replaces it (PhoneAuthStateCallbacks). */
    @JvmField
    var verificationId: String? = null

    private var phoneNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_otp_verify)
        phoneNumber = intent.getStringExtra("extra_phone_number") ?: ""
        verificationId = intent.getStringExtra("extra_verification_id")
        idToken = intent.getStringExtra("extra_id_token")

        findViewById<TextView>(R.id.tv_otp_phone)!!.text = phoneNumber
        val codeField = findViewById<EditText>(R.id.et_otp_code)!!
        if (idToken != null) {
            codeField.visibility = View.GONE
        }
        val consents = listOf(findViewById<CheckBox>(R.id.cb_consent_personal_info)!!, findViewById<CheckBox>(R.id.cb_consent_location_info)!!)
        val btnVerify = findViewById<Button>(R.id.btn_otp_verify)!!
        val btnResend = findViewById<Button>(R.id.btn_otp_resend)!!

        findViewById<View>(R.id.tv_privacy_policy)!!.setOnClickListener(OtpVerifyClickListener(this, 0))
        findViewById<View>(R.id.btn_otp_back)!!.setOnClickListener(OtpVerifyClickListener(this, 1))
        btnResend.setOnClickListener(ActionClickListener(this, btnResend, phoneNumber, codeField))
        btnVerify.setOnClickListener { verify(codeField.text.toString().trim(), consents, btnVerify) }
    }

    override fun onDestroy() {
        resendTimer?.cancel()
        super.onDestroy()
    }

    private fun verify(code: String, consents: List<CheckBox>, button: Button) {
        if (idToken == null && code.isEmpty()) {
            Toast.makeText(this, getString(R.string.otp_code_hint), Toast.LENGTH_SHORT).show()
            return
        }
        // Both consents are required; the first unchecked one is named in the toast.
        val missing = consents.firstOrNull { !it.isChecked }
        if (missing != null) {
            Toast.makeText(this, missing.text, Toast.LENGTH_SHORT).show()
            return
        }
        button.isEnabled = false
        lifecycleScope.launch {
            try {
                val token = idToken ?: FirebaseAuth.getInstance()
                    .signInWithCredential(PhoneAuthProvider.getCredential(verificationId ?: "", code)).await()
                    .user.getIdToken(false).await().token
                idToken = token
                val deviceId = DeviceIdProvider.getOrCreateDeviceId(this@OtpVerifyActivity)
                val tokens = AuthApiClient().verifyFirebaseToken(token!!, phoneNumber, "82", deviceId)
                TokenManager.saveTokens(this@OtpVerifyActivity, tokens.accessToken, tokens.refreshToken, tokens.userId)
                ConsentApiClient(this@OtpVerifyActivity).recordConsents(CONSENT_VERSION)
                startActivity(Intent(this@OtpVerifyActivity, WageEntryActivity::class.java).putExtra("extra_is_initial_setup", true))
                finish()
            } catch (e: Exception) {
                Toast.makeText(this@OtpVerifyActivity, e.message, Toast.LENGTH_SHORT).show()
                button.isEnabled = true
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0

        /** Version of the consent texts shown on this screen. */
        const val CONSENT_VERSION = "1.0"
    }
}
