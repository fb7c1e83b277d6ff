package store

import app.campaign.CampaignPrizeRepository
import app.document.model.Error
import app.document.model.Result
import app.document.model.Success
import share.VelmeTixItem

/** Share-and-win's data: the campaign's prize with the customer's link to it, and the friends it invited. */
class Store {
    val repository get() = this
    private val campaign = CampaignPrizeRepository()

    /** The campaign's first prize and the customer's link to it; an Error when either is missing. */
    suspend fun fetchVelmeTixItem(): Result = try {
        val prize = campaign.getCampaignPrizes()?.firstOrNull() ?: throw IllegalStateException("no campaign prize")
        val link = campaign.getPrizesForCode(prize.prizeId) ?: throw IllegalStateException("no link to prize ${prize.prizeId}")
        Success(VelmeTixItem(link.toLinkInfo(), prize.toPrize()))
    } catch (e: Exception) {
        Error(e.message ?: "")
    }

    suspend fun fetchInvitedFriendCount(): Int = campaign.getPrizeCount()
}
