/*
 * Holds a driving score result as read from JSON, split into five DrivingInfo sections (driving
 * score, eco-driving, environment, mileage and style), each returned as parsed.
 */
package com.evbeno.scoring.datasource;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evbeno.network.model.BaseResponse;

import app.scoring.DrivingInfo;

public final class ScoringResponse extends BaseResponse<ScoringResponse>
{
    /**
     * Each section is a nested object with no default, so any key missing from the JSON makes its
     * getter return null; callers must check each one separately.
     */
    @Expose
    @SerializedName("drivingScore")
    private DrivingInfo drivingScore;
    @Expose
    @SerializedName("ecoDriving")
    private DrivingInfo ecoDriving;
    @Expose
    @SerializedName("environment")
    private DrivingInfo environment;
    @Expose
    @SerializedName("mileage")
    private DrivingInfo mileage;
    @Expose
    @SerializedName("style")
    private DrivingInfo style;

    public final DrivingInfo getDrivingScore()
    {
        return drivingScore;
    }

    public final DrivingInfo getEcoDriving()
    {
        return ecoDriving;
    }

    public final DrivingInfo getEnvironment()
    {
        return environment;
    }

    public final DrivingInfo getMileage()
    {
        return mileage;
    }

    public final DrivingInfo getStyle()
    {
        return style;
    }
}
