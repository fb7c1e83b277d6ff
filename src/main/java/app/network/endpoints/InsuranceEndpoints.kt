package app.network.endpoints

import app.config3.ServerConfig

/** The endpoints of the policy screens. */
object InsuranceEndpoints {
    /** A policy's detail (holder, owner, drivers, covers, documents), by its id. */
    val policyUrlFormat = ServerConfig.coreApiBaseUrl + "policies/%1\$s"
    /** The receipts of a policy's yearly period, by the period's id. */
    val receiptsUrlFormat = ServerConfig.coreApiBaseUrl + "receipts/%1\$s"
}
