/*
 * Declares an empty customer request class with no fields or methods.
 */
package com.evbeno.user.data.network.module.customer;

public class CustomerRequest {
}
