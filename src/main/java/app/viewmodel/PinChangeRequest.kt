package app.viewmodel

/** A change of the blackbox's PIN and name, sent under the scope (plate) of the signed-in vehicle. */
class PinChangeRequest {
    var pin: String = ""
    var nick: String = ""
    var password: String = ""
    var scope: String = ""
}
