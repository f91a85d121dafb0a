/*
 * Four snackbar kinds, matching the RXStatus cases other than None.
 */
package com.melnotia.simorgh.core.data.enums

enum class RxSnackBarStatus { Error, Warning, Info, Success }
