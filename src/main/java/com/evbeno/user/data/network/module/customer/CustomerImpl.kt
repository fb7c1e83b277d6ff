/*
 * Sends authenticated customer-account requests to the backend: deleting, editing and creating
 * addresses and phone numbers, reading customer, vehicle and holder data, and registering a
 * vehicle in two calls. Each method builds an anonymous ApiRequest with an HTTP method and a URL
 * from ApiEndPointHelper or ApiEndPoint. It overrides getHeaders to add an Accept-Version header
 * and a Bearer Authorization header built from the passed access token, and sometimes overrides
 * getParams to supply form fields. It then enqueues the request on App.requestQueue under a tag
 * string. Results reach the caller only through the ApiCallback's onSuccess or onFailure.
 */
package com.evbeno.user.data.network.module.customer

import com.android.volley.Request
import com.evbeno.user.core.app.view.App
import com.evbeno.user.data.network.ApiEndPoint
import com.evbeno.user.data.network.ApiEndPointHelper
import com.evbeno.user.data.network.module.customer.model.CustomerAddressResponse
import com.evbeno.user.data.network.module.customer.model.CustomerPhoneNumbersResponse
import api.ApiCallback
import api.ApiRequest
import java.util.HashMap
import assistance.ActivateAssistance

/**
 * Declares no fields, so calls share no state; every request captures only its own method
 * arguments.
 */
class CustomerImpl : CustomerInterface {

    /**
     * Only address.id is read from the address, and only to build the DELETE URL; the other
     * address fields are ignored here.
     */
    override fun performDeleteCustomerAddress(accessToken: String?, address: CustomerAddressResponse, callback: ApiCallback) {
        val url = ApiEndPointHelper.deleteCustomerAddress(address.id)
        // The request is an anonymous subclass so getHeaders and getParams can close over this
        // call's accessToken and arguments; the two lambdas forward ApiRequest's success and error
        // results unchanged to the caller's callback.
        val jsonReq = object : ApiRequest(Request.Method.DELETE, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                // accessToken is a nullable String in this method, and the template inserts it as
                // it stands after the "Bearer " prefix.
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            // Returns a new empty map, so this request supplies no form fields.
            override fun getParams(): Map<String, String> {
                return HashMap()
            }
        }

        App.requestQueue.addRequest(jsonReq, "performDeleteCustomerAddress")
    }

    /**
     * Same DELETE pattern as the address version; only phone.id is used, to build the URL.
     */
    override fun performDeleteCustomerPhone(accessToken: String?, phone: CustomerPhoneNumbersResponse, callback: ApiCallback) {
        val url = ApiEndPointHelper.deleteCustomerPhone(phone.id)
        val jsonReq = object : ApiRequest(Request.Method.DELETE, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                return HashMap()
            }
        }

        App.requestQueue.addRequest(jsonReq, "performDeleteCustomerPhone")
    }

    /**
     * Sends a PUT to a URL keyed by address.id, carrying the full address as form fields.
     */
    override fun performEditCustomerAddress(accessToken: String?, address: CustomerAddressResponse, callback: ApiCallback) {
        val url = ApiEndPointHelper.editCustomerAddress(address.id)
        val jsonReq = object : ApiRequest(Request.Method.PUT, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Each !! throws NullPointerException if that field is null, and this happens when
                // getParams is invoked on the queued request, not when performEditCustomerAddress
                // is called.
                params["address"] = address.address!!
                params["city"] = address.city!!
                params["province"] = address.province!!
                params["postalCode"] = address.postalCode!!
                // isMain is added only when main is true, so its value is always "true"; main =
                // false gives four keys and no isMain, and main = null throws at the !!.
                if (address.main!!) {
                    params["isMain"] = address.main.toString()
                }

                return params
            }
        }

        App.requestQueue.addRequest(jsonReq, "performEditCustomerAddress")
    }

    /**
     * Sends a PUT to a URL keyed by phone.id, with the number and an optional main flag as fields.
     */
    override fun performEditCustomerPhone(accessToken: String?, phone: CustomerPhoneNumbersResponse, callback: ApiCallback) {
        val url = ApiEndPointHelper.editCustomerPhone(phone.id)
        val jsonReq = object : ApiRequest(Request.Method.PUT, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Throws NullPointerException when getParams runs if the number is null.
                params["number"] = phone.number!!
                // As with addresses, a true main adds isMain = "true" and a false main leaves the
                // key out; a null main throws.
                if (phone.main!!) {
                    params["isMain"] = phone.main.toString()
                }

                return params
            }
        }

        App.requestQueue.addRequest(jsonReq, "performEditCustomerPhone")
    }

    /** BlackBox holder */
    override fun performGetBlackboxHolder(accessToken: String, callback: ApiCallback) {
        // The URL is a property on ApiEndPointHelper with no id argument, because this GET takes
        // no resource identifier.
        val url = ApiEndPointHelper.blackboxHolder
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                return HashMap()
            }
        }

        App.requestQueue.addRequest(jsonReq, "performGetBlackboxHolder")
    }

    /**
     * This is the only request here that sends Accept-Version 1.0.1; every other method sends
     * 1.0.0.
     */
    override fun performGetCustomer(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.customerInfo
        // No getParams override, so whatever ApiRequest itself returns for params applies to this
        // request.
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.1"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }

        // The tag is "performGetCustomerInfo", which does not match the method name; keep this in
        // mind when searching for the tag.
        App.requestQueue.addRequest(jsonReq, "performGetCustomerInfo")
    }

    /**
     * Reads the list of the customer's addresses with a GET; like performGetCustomer it leaves
     * getParams to ApiRequest.
     */
    override fun performGetCustomerAddresses(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.customerAddresses
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }

        App.requestQueue.addRequest(jsonReq, "performGetCustomerAddresses")
    }

    /**
     * Reads the customer's phone numbers; the tag below spells "PhoneNumbers" with a capital N,
     * unlike the method name.
     */
    override fun performGetCustomerPhonenumbers(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.customerPhonenumbers
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }

        App.requestQueue.addRequest(jsonReq, "performGetCustomerPhoneNumbers")
    }

    /**
     * Reads the customer's vehicles with a GET and an explicitly empty parameter map.
     */
    override fun performGetCustomerVehicles(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.customerVehicles
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                return HashMap()
            }
        }

        App.requestQueue.addRequest(jsonReq, "performGetCustomerVehicles")
    }

    /**
     * This is the only method that takes its URL straight from the ApiEndPoint constant instead of
     * through ApiEndPointHelper.
     */
    override fun performGetExtendedInfo(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPoint.CUSTOMER_GET_EXTENDED_INFO
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }
        }

        App.requestQueue.addRequest(jsonReq, "performGetExtendedInfo")
    }

    /**
     * Same GET shape as the blackbox-holder request, against the insurance-holder URL.
     */
    override fun performGetInsuranceHolder(accessToken: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.insuranceHolder
        val jsonReq = object : ApiRequest(Request.Method.GET, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                return HashMap()
            }
        }

        App.requestQueue.addRequest(jsonReq, "performGetInsuranceHolder")
    }

    /**
     * Builds the same field map as performEditCustomerAddress; the differences are POST instead of
     * PUT and a URL with no address id.
     */
    override fun performPostCustomerAddress(accessToken: String, address: CustomerAddressResponse, callback: ApiCallback) {
        val url = ApiEndPointHelper.postCustomerAddress()
        val jsonReq = object : ApiRequest(Request.Method.POST, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // These !! assertions throw NullPointerException when getParams runs if any
                // address field is null.
                params["address"] = address.address!!
                params["city"] = address.city!!
                params["province"] = address.province!!
                params["postalCode"] = address.postalCode!!
                // A true main adds isMain = "true"; a false main omits the key, and a null main
                // throws.
                if (address.main!!) {
                    params["isMain"] = address.main.toString()
                }
                return params
            }
        }

        App.requestQueue.addRequest(jsonReq, "performPostCustomerAddress")
    }

    /**
     * Creates a phone number with a POST; the fields match the edit request, but the URL carries
     * no phone id.
     */
    override fun performPostCustomerPhoneNumber(accessToken: String, phone: CustomerPhoneNumbersResponse, callback: ApiCallback) {
        val url = ApiEndPointHelper.postCustomerPhoneNumber()
        val jsonReq = object : ApiRequest(Request.Method.POST, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["number"] = phone.number!!
                // Only a true main adds isMain = "true"; a false main omits it, and a null main
                // throws.
                if (phone.main!!) {
                    params["isMain"] = phone.main.toString()
                }
                return params
            }
        }

        App.requestQueue.addRequest(jsonReq, "performPostCustomerPhoneNumber")
    }

    /**
     * First vehicle-registration request; only plateNumber is read from the ActivateAssistance
     * object.
     */
    override fun performPostRegisterCustomerVehicle(accessToken: String, activateAssistance: ActivateAssistance, callback: ApiCallback) {
        val url = ApiEndPointHelper.postRegisterCustomerVehicle()
        val jsonReq = object : ApiRequest(Request.Method.POST, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                // Throws NullPointerException when getParams runs if plateNumber is null.
                params["plateNumber"] = activateAssistance.plateNumber!!
                return params
            }
        }

        App.requestQueue.addRequest(jsonReq, "performPostRegisterCustomerVehicle")
    }

    /**
     * Takes its three values as non-null String parameters, so getParams needs no !! and copies
     * them into the map unchanged.
     */
    override fun performPostRegisterCustomerVehicleStep2(accessToken: String, governmentId: String, plateNumber: String, publicCode: String, callback: ApiCallback) {
        val url = ApiEndPointHelper.postRegisterCustomerVehicleStep2()
        val jsonReq = object : ApiRequest(Request.Method.POST, url, null, { callback.onSuccess(it) }, { callback.onFailure(it) }) {
            override fun getHeaders(): Map<String, String> {
                val headers = HashMap<String, String>()
                headers["Accept-Version"] = "1.0.0"
                headers["Authorization"] = "Bearer $accessToken"
                return headers
            }

            override fun getParams(): Map<String, String> {
                val params = HashMap<String, String>()
                params["governmentId"] = governmentId
                params["plateNumber"] = plateNumber
                params["publicCode"] = publicCode
                return params
            }
        }

        // Tagged with the method name, like most requests in this class.
        App.requestQueue.addRequest(jsonReq, "performPostRegisterCustomerVehicleStep2")
    }
}
