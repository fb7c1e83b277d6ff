/*
 * Groups a link, a campaign and a mutable invited-friend count, with empty defaults and zero.
 */
package share

data class VelmeTixItem(
    val dynamicLink: DynamicLink = DynamicLink(),
    val campaign: Campaign = Campaign(),
    var invitedFriendCount: Int = 0
)
