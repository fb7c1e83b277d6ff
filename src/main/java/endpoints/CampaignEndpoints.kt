package endpoints

import app.config3.ServerConfig

/** The share-and-win campaign's endpoints. */
object CampaignEndpoints {
    val campaignPrizesUrl = ServerConfig.coreApiBaseUrl + "campaigns/prizes"
    /** The number of friends a customer invited (its id). */
    val prizeCountUrl = ServerConfig.coreApiBaseUrl + "campaigns/prizes/count/%1\$s"
    /** A customer's link (its id) to a prize (the prize's id). */
    val dynamicLinkUrl = ServerConfig.coreApiBaseUrl + "campaigns/link/%1\$s/%2\$s"
}
