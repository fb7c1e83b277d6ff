package app.payments

import com.evbeno.paymentmethods.network.data.CreditCardResponse
import com.google.gson.reflect.TypeToken

class CreditCardListTypeToken : TypeToken<List<CreditCardResponse>>()
