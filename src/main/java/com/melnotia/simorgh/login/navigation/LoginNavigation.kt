/*
 * Declares the type-safe routes of the login flow, the NavController helpers that open them, and
 * loginScreens, which registers each route's screen in the graph. Every screen receives its
 * navigation as plain lambdas, and loginScreens only connects them, decoding route arguments with
 * toRoute. From the phone screen the flow goes to OTP verification or to sign-up, and sign-up can
 * continue to OTP verification or return to the phone screen. Login by user name is a separate
 * branch that only reaches the technical inspection screen.
 */
package com.melnotia.simorgh.login.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import androidx.navigation.toRoute
import com.melnotia.simorgh.login.ui.LoginByPhoneNumberScreen
import com.melnotia.simorgh.login.ui.LoginByUserNamePasswordScreen
import com.melnotia.simorgh.login.ui.OTPVerificationScreen
import com.melnotia.simorgh.login.ui.SignUpUserScreen
import kotlinx.serialization.Serializable

// Every field has a default, so arguments travel as query arguments ("?"), which the app shell
// cuts off when it compares route names.
@Serializable
data class LoginByPhoneNumberRoute(val phoneNumber: String? = null)

/**
 * This route has no arguments, so it is an object rather than a data class.
 */
@Serializable
data object LoginByUserNameRoute

/**
 * If a field is not supplied it arrives at the screen as an empty string or 0.
 */
@Serializable
data class OtpVerifyRoute(
    val phoneNumber: String = "",
    val confirmToken: String = "",
    val remainingTimeInSeconds: Int = 0
)

@Serializable
data class SignUpRoute(val phoneNumber: String = "")

/**
 * By default pops the code and sign-up screens together with the earlier phone screen, so going
 * back to the phone number leaves one phone screen on the stack.
 */
fun NavController.navigateToLoginByPhoneNumberScreen(
    phoneNumber: String? = null,
    navOptions: NavOptions? = navOptions {
        /**
         * popUpTo with inclusive removes the existing phone-number entry and everything above it
         * before the new entry is pushed.
         */
        popUpTo<LoginByPhoneNumberRoute> { inclusive = true }
    }
) {
    navigate(LoginByPhoneNumberRoute(phoneNumber = phoneNumber), navOptions)
}

fun NavController.navigateToLoginByUserNameScreen() {
    // No pop options are given, so the user-name screen sits above the current one and back
    // returns to it.
    navigate(LoginByUserNameRoute)
}

fun NavController.navigateToOtpVerificationScreen(
    phoneNumber: String,
    confirmToken: String,
    remainingTimeInSeconds: Int
) {
    // The OTP screen is pushed on top, and the screens below it stay on the back stack.
    navigate(OtpVerifyRoute(phoneNumber, confirmToken, remainingTimeInSeconds))
}

fun NavController.navigateToSignUpScreen(phoneNumber: String) {
    // Sign-up is also pushed without popping, so the phone screen stays beneath it.
    navigate(SignUpRoute(phoneNumber = phoneNumber))
}

/*
just create composables for login.
 */
fun NavGraphBuilder.loginScreens(
    navigateUp: () -> Unit,
    navigateToOtpVerificationScreen: (String, String, Int) -> Unit,
    navigateToSignUpScreen: (String) -> Unit,
    navigateToLoginByUserNameScreen: () -> Unit,
    navigateToLoginByPhoneNumberScreen: (String?) -> Unit,
    navigateToSupportScreen: () -> Unit,
    navigateToVersionInfo: () -> Unit,
    navigateToTechnicalInspectionScreen: () -> Unit,
) {
    // The phone number passed back by the OTP or sign-up screens reaches the phone screen as
    // phoneNumberFromOtpVerifyScreen. It is null when the screen is opened without one.
    composable<LoginByPhoneNumberRoute> {
        LoginByPhoneNumberScreen(
            navigateToOtpVerificationScreen = navigateToOtpVerificationScreen,
            navigateToLoginByUserNameScreen = navigateToLoginByUserNameScreen,
            navigateToSignUpUserScreen = navigateToSignUpScreen,
            navigateToSupportScreen = navigateToSupportScreen,
            navigateToVersionInfo = navigateToVersionInfo,
            phoneNumberFromOtpVerifyScreen = it.toRoute<LoginByPhoneNumberRoute>().phoneNumber,
        )
    }
    composable<OtpVerifyRoute> {
        // All three OTP arguments come from the route, using their defaults where the caller left
        // them out.
        val args = it.toRoute<OtpVerifyRoute>()
        OTPVerificationScreen(
            navigateToLoginByPhoneNumberScreen = navigateToLoginByPhoneNumberScreen,
            navigateToTechnicalInspectionScreen = navigateToTechnicalInspectionScreen,
            navigateToVersionInfo = navigateToVersionInfo,
            phoneNumber = args.phoneNumber,
            confirmToken = args.confirmToken,
            remainingTimeInSeconds = args.remainingTimeInSeconds,
        )
    }
    composable<SignUpRoute> {
        val args = it.toRoute<SignUpRoute>()
        // The back lambda passes sign-up's own phone number back, so the phone screen reopens with
        // it and the default options pop the old phone entry.
        SignUpUserScreen(
            navigateToOtpVerificationScreen = navigateToOtpVerificationScreen,
            navigateToLoginByPhoneNumberScreen = { navigateToLoginByPhoneNumberScreen(args.phoneNumber) },
            navigateToVersionInfo = navigateToVersionInfo,
            phoneNumber = args.phoneNumber,
        )
    }
    // This is the only screen here that receives navigateUp. The others leave through the
    // navigation lambdas they are given.
    composable<LoginByUserNameRoute> {
        LoginByUserNamePasswordScreen(
            navigateToTechnicalInspectionScreen = navigateToTechnicalInspectionScreen,
            navigateToVersionInfo = navigateToVersionInfo,
            navigateUp = navigateUp,
        )
    }
}
