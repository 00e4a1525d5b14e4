/*
 * Turns a free-form phone number into a plus-prefixed international form and reports it through a
 * SingleEmitter. Non-digits are stripped, lengths outside 10 to 15 digits are rejected, and a
 * prefix table settles the country code. Any exception becomes an emitter error instead of
 * escaping.
 */
package ru.rustore.sdk.install.referrer.internal

import ru.rustore.sdk.install.referrer.model.PhoneNumber
import ru.rustore.sdk.reactive.single.SingleEmitter

internal class PhoneNormalizer(
    private val number: PhoneNumber
) : (SingleEmitter<PhoneNumber>) -> Unit {

    override fun invoke(emitter: SingleEmitter<PhoneNumber>) {
        try {
            val clean = number.number.filter { char -> char.isDigit() }
            // Only digits are counted, e.g. "+7 (916) 123-45-67" has 11.
            if (clean.length !in 10..15) {
                emitter.error(IllegalArgumentException("Некорректная длина номера телефона"))
                return
            }

            // The first matching branch wins. For example, "89161234567" becomes "+79161234567",
            // and so does "9161234567". "00441234567890" becomes "+441234567890", and
            // "441234567890" falls through to "+441234567890".
            val normalized = when {
                clean.startsWith("8") && clean.length == 11 -> "+7" + clean.substring(1)
                clean.startsWith("7") && clean.length == 11 -> "+7" + clean.substring(1)
                clean.startsWith("1") && clean.length == 11 -> "+1" + clean.substring(1)
                clean.startsWith("9") && clean.length == 10 -> "+7" + clean
                clean.startsWith("380") && clean.length == 12 -> "+380" + clean.substring(3)
                clean.startsWith("375") && clean.length == 12 -> "+375" + clean.substring(3)
                clean.startsWith("77") && clean.length == 11 -> "+7" + clean.substring(1)
                clean.startsWith("76") && clean.length == 11 -> "+7" + clean.substring(1)
                clean.startsWith("00") -> "+" + clean.substring(2)
                else -> "+" + clean
            }

            emitter.success(PhoneNumber(normalized))
        } catch (e: Exception) {
            emitter.error(e)
        }
    }
}
