/*
 * While in composition, registers a receiver for SMS Retriever broadcasts and starts a consent
 * request. A successful broadcast carries a consent intent, which is launched through an
 * activity-result launcher. When the user allows it, the result holds the SMS text; the first run
 * of 4 to 6 digits in it is taken as the code and passed, with the text, to the latest
 * onSmsReceived. Leaving composition, or a change of context, unregisters the receiver.
 */
package com.melnotia.simorgh.core.ui.utils.smsRetrive

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * find takes the leftmost match and is greedy, so "code 1234567" yields "123456", while text with
 * no run of four digits yields nothing.
 */
private val otpCodeRegex = Regex("\\d{4,6}")

/**
 * Listens for the one-time-code SMS with the user's consent (SMS User Consent API) while in
 * composition; onSmsReceived gets the message and the code found in it.
 */
@Composable
fun SmsRetrieverUserConsentBroadcast(
    onSmsReceived: (message: String, code: String) -> Unit,
) {
    val context = LocalContext.current
    val onReceived by rememberUpdatedState(onSmsReceived)
    val consentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Results other than RESULT_OK are dropped. A missing message becomes empty, which
            // matches no code, so nothing is sent.
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE).orEmpty()
            otpCodeRegex.find(message)?.value?.let { code -> onReceived(message, code) }
        }
    }

    DisposableEffect(context) {
        // A null sender means a message from any sender can trigger the consent prompt.
        SmsRetriever.getClient(context).startSmsUserConsent(null)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val status = IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_STATUS, Status::class.java)
                // Statuses other than SUCCESS, such as a timeout, are ignored, so no prompt is
                // shown.
                if (status?.statusCode == CommonStatusCodes.SUCCESS) {
                    IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                        ?.let { consentIntent -> runCatching { consentLauncher.launch(consentIntent) } }
                }
            }
        }
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver here. The receiver is
        // exported because the broadcast comes from Google Play services, which is another app.
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        onDispose { context.unregisterReceiver(receiver) }
    }
}
