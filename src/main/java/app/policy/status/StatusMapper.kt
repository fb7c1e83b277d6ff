/*
 * Combines document statuses into one and picks the status icon drawable for a status.
 */
package app.policy.status

import app.document.model.DocumentStatus
import com.evbeno.documentation.R
import kotlin.NoWhenBranchMatchedException

object StatusMapper {
  /**
   * NOT_VALID anywhere wins; otherwise a list that is all REVISION or all VALID gives that status,
   * and any mix gives NONE, e.g. [VALID, REVISION] gives NONE. An empty list gives REVISION, since
   * all is true on no elements.
   */
  fun aggregateStatus(statusList: List<DocumentStatus>): DocumentStatus {
    if (statusList.any { it == DocumentStatus.NOT_VALID }) {
      return DocumentStatus.NOT_VALID
    }

    if (statusList.all { it == DocumentStatus.REVISION }) {
      return DocumentStatus.REVISION
    }

    if (statusList.all { it == DocumentStatus.VALID }) {
      return DocumentStatus.VALID
    }

    return DocumentStatus.NONE
  }

  fun toStatusCode(status: DocumentStatus, isPolicyValid: Boolean): Int {
    if (isPolicyValid) {
      // The drawable follows the declaration order of DocumentStatus
      when (status.ordinal) {
        0 -> return R.drawable.vector_shape_status
        1 -> return R.drawable.ic_status_not_valid
        2 -> return R.drawable.ic_status_revision
        3 -> return R.drawable.ic_status_valid
        else -> throw NoWhenBranchMatchedException()
      }
    } else {
      return R.drawable.vector_shape_status
    }
  }
}
