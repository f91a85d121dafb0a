package com.melnotia.simorgh.core.ui.utils.smsRetrive

import android.app.Activity
import android.content.ActivityNotFoundException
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
import timber.log.Timber

/**
 * SMS User Consent: while in composition, asks Play services for the next SMS with a code; when the
 * user allows it, passes the message and the first run of 4 to 6 digits in it to onSmsReceived.
 */
@Composable
fun SmsRetrieverUserConsentBroadcast(
    onSmsReceived: (message: String, code: String) -> Unit,
) {
    val context = LocalContext.current
    val onSms by rememberUpdatedState(onSmsReceived)

    val consentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        if (result.resultCode == Activity.RESULT_OK && message != null) {
            onSms(message, Regex("\\d{4,6}").find(message)?.value.orEmpty())
        }
    }

    DisposableEffect(context) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
                val status = IntentCompat.getParcelableExtra(intent, SmsRetriever.EXTRA_STATUS, Status::class.java)
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent = IntentCompat.getParcelableExtra(
                            intent, SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java
                        ) ?: return
                        try {
                            consentLauncher.launch(consentIntent)
                        } catch (e: ActivityNotFoundException) {
                            Timber.e(e)
                        }
                    }

                    CommonStatusCodes.TIMEOUT -> Timber.d("SMS user consent timed out")
                }
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED
        )
        try {
            SmsRetriever.getClient(context).startSmsUserConsent(null)
                .addOnFailureListener { Timber.w(it, "SMS user consent not started") }
        } catch (e: RuntimeException) {
            // No Play services on this device: the code is typed instead.
            Timber.w(e, "SMS user consent not available")
        }
        onDispose { context.unregisterReceiver(receiver) }
    }
}
