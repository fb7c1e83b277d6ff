/*
 * Holds a city code and name, exposed as NamedItem id and name.
 */
package app.model

data class City(
    val codigoCity: String = "",
    val nombre: String = "",
): NamedItem(id= codigoCity, name = nombre)
