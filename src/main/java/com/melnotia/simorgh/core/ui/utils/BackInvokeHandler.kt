package com.melnotia.simorgh.core.ui.utils

import android.window.OnBackInvokedCallback
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * استفاده از [LocalLifecycleOwner] و  lifecycleScope برای جلوگیری از memory leak .
 *
 * local lifecycleOwner شامل  ComponentActivity  و Fragment . است
 * توجه : اکتیویتی باید فقط ComponentActivity باشد.
 */

/*
* برای Android 13+ (API 33)  استفاده می شود.
* */


@Composable
fun BackInvokeHandler(
    handleBackHandler: Boolean,
    priority: Int = 0,
    callback: () -> Unit = {},
) {



    // remember keeps one callback instance across recompositions, so the unregister calls below
    // remove the same object that was registered. It calls the latest callback passed in.
    val currentCallback by rememberUpdatedState(callback)
    val onBackInvokedCallback = remember {
        OnBackInvokedCallback{
            currentCallback()
        }
    }

    // The owner may be a ComponentActivity or a Fragment; anything else falls back to
    // LocalActivity, and a non-ComponentActivity there throws.
    val lifecycleOwner: Any = LocalLifecycleOwner.current

    val context = when (lifecycleOwner) {
        is ComponentActivity -> lifecycleOwner
        is Fragment -> lifecycleOwner.requireActivity()
        else -> LocalActivity.current as? ComponentActivity
            ?:
            throw IllegalStateException("LocalLifecycleOwner is not MainActivity or Fragment")
    }


    // در صورت فعال بودن، onBackInvokedCallback با اولویت داده شده ثبت می شود
    if (handleBackHandler) {
        // onBackInvokedDispatcher needs API 33 or higher.
        context.onBackInvokedDispatcher
            .registerOnBackInvokedCallback(
                priority,
                onBackInvokedCallback
            )
    }

    // Keyed on the flag, this reruns each time it changes and unregisters only once it turns
    // false.
    LaunchedEffect(handleBackHandler) {
        if (!handleBackHandler) {
            context.onBackInvokedDispatcher
                .unregisterOnBackInvokedCallback(onBackInvokedCallback)
        }
    }

    //  DisposableEffect  با lifecycle و dispatcher همراه با onDispose ثبت شده برای جلوگیری از نشت برای context
    //  unregisterOnBackInvokedCallback برای جلوگیری از نشت
    DisposableEffect(context.lifecycleScope,context.onBackInvokedDispatcher) {

        // Runs when the handler leaves composition or a key changes.
        onDispose {
            context.onBackInvokedDispatcher
                .unregisterOnBackInvokedCallback(onBackInvokedCallback)
        }
    }


}
