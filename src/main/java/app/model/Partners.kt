/*
 * Partner record holding a name and two logo strings, logoColor and logoBn.
 */
package app.model

data class Partners(
    val nombre: String = "",
    val logoColor: String = "",
    val logoBn: String = ""
)
