/*
 * Plain address value of street, postal code and municipality, all defaulting empty.
 */
package app.model

data class Direction(
    val calle: String = "",
    val codigoPostal: String = "",
    val nombreMunicipio: String = ""
)
