package endpoints

import app.config3.ServerConfig

/** The customer's payment cards. */
object PaymentEndpoints {
    val creditCardsUrl = ServerConfig.coreApiBaseUrl + "users/creditCards"
}
