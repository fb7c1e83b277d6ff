/*
 * Immutable value pairing policy and customer ids with a draw string.
 */
package app.signing

data class SignRequest(val policyId: Long, val customerId: Long, val draw: String)
