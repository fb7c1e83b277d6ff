/*
 * Province name and code; the code becomes the NamedItem id.
 */
package app.model

data class Province(
    val nombre: String,
    val codigoProvincia: String,
): NamedItem(id = codigoProvincia, name = nombre)
