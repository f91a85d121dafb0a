/*
 * Plays a Lottie animation from a raw resource and then replaces the task with MainActivity. The
 * activity builds one launch callback and passes it to Loader, which calls it when playback
 * reaches its end or when loading fails.
 */
package com.melnotia.simorgh

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.melnotia.simorgh.technical.app.R
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class SplashScreenActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // remember keeps the same lambda across recompositions, so Loader always gets one
            // stable callback.
            val startMainActivity = remember {
                {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // CLEAR_TASK only takes effect together with NEW_TASK, so MainActivity starts
                    // in an emptied task.
                    intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finishAffinity()
                }
            }
            Loader(startMainActivity)
        }
    }
}
@Composable
fun Loader(startMainActivity: () -> Unit){
    val composition by rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.simorgh_plus))
    // This second request for the same resource yields the result object whose isFailure the
    // fallback effect below reads, while composition above feeds the drawing.
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.simorgh_plus))
    var isPlaying by remember { mutableStateOf(true) }

    val progress by animateLottieCompositionAsState(
        composition, isPlaying = isPlaying
    )
    // Keyed on progress, this effect restarts on each new value, and only exactly 1f hands on.
    LaunchedEffect(progress){
        if(progress == 1f) {
            isPlaying = false
            startMainActivity()
        }
    }
    // Hands on when the animation cannot be loaded; a loaded one hands on at its end (above).
    LaunchedEffect(compositionResult.isFailure){
        Timber.d("compositionResult ${compositionResult.value}")
        if(compositionResult.isFailure) startMainActivity()
    }
    // Progress is passed as a lambda, so its value is read when the frame is drawn.
    LottieAnimation(
        progress = { progress },
        enableMergePaths = true,
        composition = composition
    )

}
