package com.melnotia.simorgh.core.ui.utils.inputValidation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// Define a data class to wrap the input and error state
@Parcelize
data class InputWrapper(
    val inputString: String = "",
    val errorId: Int? = null
) : Parcelable
