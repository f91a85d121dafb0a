package com.melnotia.simorgh.login.navigation

// TEMPORARY (shell branch only): stands for the login graph until it lands on main.

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import kotlinx.serialization.Serializable

@Serializable
data class LoginByPhoneNumberRoute(val phoneNumber: String? = null)

@Serializable
data object LoginByUserNameRoute

@Serializable
data class OtpVerifyRoute(val phoneNumber: String = "", val confirmToken: String = "", val remainingTimeInSeconds: Int = 0)

@Serializable
data class SignUpRoute(val phoneNumber: String = "")

fun NavController.navigateToLoginByPhoneNumberScreen(phoneNumber: String? = null, navOptions: NavOptions? = null) {
    navigate(LoginByPhoneNumberRoute(phoneNumber = phoneNumber), navOptions)
}

fun NavController.navigateToLoginByUserNameScreen() = navigate(LoginByUserNameRoute)

fun NavController.navigateToOtpVerificationScreen(phoneNumber: String, confirmToken: String, remainingTimeInSeconds: Int) =
    navigate(OtpVerifyRoute(phoneNumber, confirmToken, remainingTimeInSeconds))

fun NavController.navigateToSignUpScreen(phoneNumber: String) = navigate(SignUpRoute(phoneNumber))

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
    composable<LoginByPhoneNumberRoute> { Box(Modifier.fillMaxSize()) { Text("login") } }
}
