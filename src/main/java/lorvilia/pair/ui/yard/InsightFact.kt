/*
 * Holds three text fields: a number, its caption and a detail.
 */
package lorvilia.pair.ui.yard

data class InsightFact(val number: String, val caption: String, val detail: String)
