/*
 * Declares the customer operations of the network layer, each keyed by a customer id or a plate
 * number. Every method returns Unit and reports its outcome through an optional ApiCallback rather
 * than a return value. The calls read, create, edit and delete the customer, its addresses, phone
 * numbers and vehicles, and fetch extended info. The address and phone methods take
 * CustomerAddressResponse and CustomerPhoneNumbersResponse objects as payloads.
 */
package com.evbeno.user.data.network.module.customer

import com.evbeno.user.data.network.module.customer.model.CustomerAddressResponse
import com.evbeno.user.data.network.module.customer.model.CustomerPhoneNumbersResponse

import callback.ApiCallback

import registration.VehicleRegistration

interface CustomerInterface {
    fun performGetCustomer(customerId: String, apiCallback: ApiCallback?)
    fun performGetCustomerAddresses(customerId: String, apiCallback: ApiCallback?)
    fun performGetCustomerPhonenumbers(customerId: String, apiCallback: ApiCallback?)
    fun performGetCustomerVehicles(customerId: String, callback: ApiCallback?)
    fun performPostCustomerPhoneNumber(
        customerId: String,
        phone: CustomerPhoneNumbersResponse,
        apiCallback: ApiCallback?
    )

    fun performEditCustomerPhone(
        customerId: String,
        phone: CustomerPhoneNumbersResponse,
        apiCallback: ApiCallback?
    )

    fun performDeleteCustomerPhone(
        customerId: String,
        phone: CustomerPhoneNumbersResponse,
        apiCallback: ApiCallback?
    )

    /**
     * The parameter named phone holds a CustomerAddressResponse, the address being deleted.
     */
    fun performDeleteCustomerAddress(
        customerId: String,
        phone: CustomerAddressResponse,
        apiCallback: ApiCallback?
    )

    fun performEditCustomerAddress(
        customerId: String,
        address: CustomerAddressResponse,
        apiCallback: ApiCallback?
    )

    fun performPostCustomerAddress(
        customerId: String,
        address: CustomerAddressResponse,
        apiCallback: ApiCallback?
    )

    fun performGetExtendedInfo(customerId: String, apiCallback: ApiCallback?)
    /**
     * These two lookups are keyed by plate number, not by customer id.
     */
    fun performGetBlackboxHolder(plateNumber: String, apiCallback: ApiCallback?)
    fun performGetInsuranceHolder(plateNumber: String, apiCallback: ApiCallback?)
    fun performPostRegisterCustomerVehicle(
        customerId: String,
        bModel: VehicleRegistration,
        apiCallback: ApiCallback?
    )

    /**
     * The second registration call takes the plate, a code and a push token instead of a
     * VehicleRegistration model.
     */
    fun performPostRegisterCustomerVehicleStep2(
        customerId: String,
        plate: String,
        code: String,
        pushToken: String,
        apiCallback: ApiCallback?
    )
}
