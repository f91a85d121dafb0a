package com.melnotia.simorgh.core.utils

object NationalCodeUtil {

    private val coefficients = intArrayOf(29, 27, 23, 19, 17, 29, 27, 23, 19, 17)

    /**
     * National id of a legal person: 11 digits, the last a check digit over the first ten,
     * each raised by the tenth digit plus 2 and weighted by the coefficients (mod 11, 10 -> 0).
     */
    fun checkNationalEconomicalCode(code: String): Boolean {
        if (code.length != 11 || !code.all { it in '0'..'9' }) return false
        val digits = code.map { it - '0' }
        val shift = digits[9] + 2
        var remainder = (0 until 10).sumOf { (digits[it] + shift) * coefficients[it] } % 11
        if (remainder == 10) remainder = 0
        return remainder == digits[10]
    }
}
