/*
 * Holds one notification as read from JSON, with each field bound to the key of the same name, and
 * turns it into a Notification for the rest of the app. Only the read flag, the original
 * timestamp, the title, the message and a type resolved from the type string reach that object.
 */
package com.evbeno.notification.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import app.model3.Notification;
import app.model3.NotificationType;

public final class NotificationResponse extends BaseResponse<NotificationResponse>
{
    @Expose
    @SerializedName("archived")
    private boolean archived;
    /**
     * String fields start as empty strings, so a key missing from the JSON leaves "" rather than
     * null when the object is built through its no-argument constructor.
     */
    @Expose
    @SerializedName("blackboxId")
    private String blackboxId = "";
    @Expose
    @SerializedName("message")
    private String message = "";
    @Expose
    @SerializedName("partitionKey")
    private String partitionKey = "";
    @Expose
    @SerializedName("read")
    private boolean read;
    @Expose
    @SerializedName("rowKey")
    private String rowKey = "";
    @Expose
    @SerializedName("timestamp")
    private String timestamp = "";
    @Expose
    @SerializedName("timestampOriginal")
    private long timestampOriginal;
    @Expose
    @SerializedName("title")
    private String title = "";
    @Expose
    @SerializedName("type")
    private String type = "";

    public final boolean getRead()
    {
        return read;
    }

    public final long getTimestampOriginal()
    {
        return timestampOriginal;
    }

    public final Notification toNotification()
    {
        String s = type;
        NotificationType notificationtype;
        // The match is exact and case-sensitive: "theft" gives Theft, while "Theft" or an unknown
        // value such as "promo" falls to Other; a null type, which an explicit JSON null can set,
        // throws NullPointerException here.
        switch(s)
        {
        case "notificationIssue":
            notificationtype = NotificationType.Issue.INSTANCE;
            break;

        case "notificationGeofencing":
            notificationtype = NotificationType.Geofencing.INSTANCE;
            break;

        case "theft":
            notificationtype = NotificationType.Theft.INSTANCE;
            break;

        case "linkedDevice":
            notificationtype = NotificationType.LinkedDevice.INSTANCE;
            break;

        default:
            notificationtype = NotificationType.Other.INSTANCE;
            break;
        }
        // archived, blackboxId, partitionKey, rowKey and timestamp are not carried into the
        // Notification, which is not a header.
        return new Notification(false, read, timestampOriginal, title, message, notificationtype);
    }
}
