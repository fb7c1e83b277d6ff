/*
 * Holds one contact as read from JSON, with name, description, phone number and email exposed as
 * strings and the text form taken from BaseResponse.
 */
package com.evbeno.selflink.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

public final class ContactsResponse extends BaseResponse<ContactsResponse>
{
    @Expose
    @SerializedName("id")
    private int contactId;
    @Expose
    @SerializedName("description")
    private final String description;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("name")
    private final String name;
    @Expose
    @SerializedName("phoneNumber")
    private final String phoneNumber;

    /**
     * Each string starts empty, so the getters return "" rather than null for any key the JSON
     * omits; the numeric id stays 0 in that case.
     */
    public ContactsResponse()
    {
        name = new String();
        description = new String();
        phoneNumber = new String();
        email = new String();
    }

    public final String getDescription()
    {
        return description;
    }

    public final String getEmail()
    {
        return email;
    }

    public final String getName()
    {
        return name;
    }

    public final String getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * The text comes from BaseResponse, so the format is defined there.
     */
    @Override
    public final String toString()
    {
        return super.toString();
    }
}
